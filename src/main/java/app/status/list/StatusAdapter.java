/*
 * Binds MediaFile thumbnails into status rows, each with a thumbnail tap and a download button.
 * The context field stays null until onCreateViewHolder takes it from the parent. The
 * PlayClickListener and DownloadClickListener created in onBindViewHolder hold this adapter and
 * read items and context from it.
 */
package app.status.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.media.model.MediaFile;

import com.torlera.whatweb.webscanstatussaver.R;

import java.util.List;

public class StatusAdapter extends RecyclerView.Adapter {
    public List<MediaFile> items;
    public Context context;


    public StatusAdapter(List<MediaFile> items, RelativeLayout parentLayout) {
        this.items = items;

    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The click listeners read this field, and it is set here before any bind runs.
        context = parent.getContext();
        return new ThumbnailViewHolder(LayoutInflater.from(context).inflate(R.layout.item_status_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ThumbnailViewHolder viewHolder = (ThumbnailViewHolder) holder;
        viewHolder.thumbnail.setImageBitmap(items.get(position).thumbnail);

        // Each listener keeps this adapter and the position it was bound with.
        viewHolder.thumbnail.setOnClickListener(new PlayClickListener(this,position));

        viewHolder.downloadButton.setOnClickListener(new DownloadClickListener(this,position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

}
