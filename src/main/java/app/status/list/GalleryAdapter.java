/*
 * Shows files as Glide-loaded thumbnails, one item_status_gallary row per File in the given list.
 * Tapping a thumbnail hands its bound position to VideoClickListener, which looks the file up
 * again in this same list.
 */
package app.status.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.torlera.whatweb.webscanstatussaver.R;

import java.io.File;
import java.util.List;

public class GalleryAdapter extends RecyclerView.Adapter {

    /**
     * VideoClickListener reads this list through the adapter, so the rows and the tap targets come
     * from one source.
     */
    public List<File> files;

    public Context context;

    public GalleryAdapter(List<File> files, Context context) {
        this.context = context;
        this.files = files;
    }
    @Override
    public int getItemCount() {
        return files.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_status_gallary, parent, false);
        return new ThumbnailViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ThumbnailViewHolder viewHolder = (ThumbnailViewHolder) holder;
        File item = files.get(position);

        // Loads the file into the thumbnail with the request builder from load(), with no extra
        // options.
        Glide.with(context).load(item).into(viewHolder.thumbnail);
        // The position is fixed at bind time. The listener looks the file up by that position when
        // tapped.
        viewHolder.thumbnail.setOnClickListener(new VideoClickListener(this, position));
    }
    }
