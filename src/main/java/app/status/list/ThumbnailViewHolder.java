/*
 * Holds the thumbnail and download icon views for the image and gallery rows. Both GalleryAdapter
 * and ImageAdapter use it, so their layouts must contain ivThumbnail and ivdownload; a missing id
 * leaves that field null.
 */
package app.status.list;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.torlera.whatweb.webscanstatussaver.R;

public class ThumbnailViewHolder extends RecyclerView.ViewHolder {
    public ImageView downloadButton;
    public ImageView thumbnail;

    public ThumbnailViewHolder(View itemView) {
        super(itemView);
        this.thumbnail = itemView.findViewById(R.id.ivThumbnail);
        this.downloadButton = itemView.findViewById(R.id.ivdownload);
    }
}
