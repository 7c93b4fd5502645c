/*
 * Shows image files as Picasso-loaded thumbnails, one item_status_image row per File. A tap goes
 * to PictureClickListener with the bound position. The file list is a static field, so each new
 * adapter replaces the list that every instance and PictureClickListener read.
 */
package app.status.list;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import com.squareup.picasso.PicassoProvider;
import com.torlera.whatweb.webscanstatussaver.R;

import java.io.File;
import java.util.List;

public class ImageAdapter extends RecyclerView.Adapter {

    /**
     * Static and shared: building another ImageAdapter swaps the list under every existing one,
     * including their item counts.
     */
    public static List<File> files;

    public Context context;


    public ImageAdapter(List<File> items, Context context) {
        this.context = context;
        files = items;


    }



    @Override
    public int getItemCount() {

        return files.size();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_status_image, parent, false);

        return new ThumbnailViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ThumbnailViewHolder viewHolder = (ThumbnailViewHolder) holder;


        File item = files.get(position);

        // Picasso.get() returns the shared instance, and load(File) reads the file in the
        // background before setting the thumbnail.
        Picasso.get().load(item).into(viewHolder.thumbnail);
        viewHolder.thumbnail.setOnClickListener(new PictureClickListener(this, position));
    }


}
