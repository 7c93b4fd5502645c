/*
 * Lists StatusRecord items, each with a thumbnail, its title without the extension, and a play
 * icon for .gif and .mp4 URLs. Each bind sorts the item's videoUrl into a media type: 0 for .gif
 * and .mp4, 1 for the listed image extensions. A tap passes the row's current position and that
 * type to the MediaItemClickListener in the public listener field. Taps are dropped while listener
 * is null, so it must be set before taps can have any effect.
 */
package app.status.list;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.media.model.StatusRecord;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import com.torlera.whatweb.webscanstatussaver.R;

import java.util.ArrayList;
import java.util.Random;

public class MediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {



    public final Context context;
    /**
     * A working value written during each bind. The row's click handler copies it into
     * itemMediaType, so each row keeps the type from its own bind.
     */
    public int mediaType;
    public MediaItemClickListener listener;
    /**
     * This empty list is replaced by the list passed to the constructor.
     */
    public ArrayList<StatusRecord> items = new ArrayList<>();


    public MediaAdapter(Context context, ArrayList<StatusRecord> items) {
        this.context = context;
        this.items = items;
        new Random();
    }

    @Override
    public int getItemCount() {

        return this.items.size();
    }

    /**
     * Ids equal positions, so an id does not follow its item if the list is reordered.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * Rows 10, 20, 30 and so on report type 555, and all other rows report 1. Position 0 is
     * excluded first, so it reports 1 even though 0 % 10 is 0.
     */
    @Override
    public int getItemViewType(int position) {
        StatusRecord category = this.items.get(position);
        if (position != 0) {
            if (position % 10 == 0) {
                return 555;
            }
        }
        return 1;

    }

    /**
     * Inflates category_item for every view type, including 555.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new MediaViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.category_item, parent, false));

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MediaViewHolder) {
            final MediaViewHolder viewHolder = (MediaViewHolder) holder;


            final StatusRecord item = items.get(viewHolder.getAdapterPosition());


            // The play icon is hidden first so a recycled row that showed it does not keep it. The
            // checks below show it again only for .gif and .mp4.
            viewHolder.playButton.setVisibility(View.GONE);


                    String title = items.get(position).title;


                    // Strips the extension from the last dot, so "a.b.jpg" gives "a.b". A title
                    // with no dot is kept whole.
                    String  name= title.lastIndexOf(".") == -1 ? title : title.substring(0, title.lastIndexOf("."));




                viewHolder.title.setText(name);

            // Matching is case-sensitive. .gif and .mp4 match only in lower case, while the image
            // branch lists both cases of png, jpg and jpeg, and also counts .mpeg as type 1.
            if (item.videoUrl.endsWith(".gif") || item.videoUrl.endsWith(".mp4")) {
                viewHolder.playButton.setVisibility(View.VISIBLE);
                mediaType = 0;
            } else if(item.videoUrl.endsWith(".png") || item.videoUrl.endsWith(".PNG") || item.videoUrl.endsWith(".JPG") || item.videoUrl.endsWith(".jpeg")|| item.videoUrl.endsWith(".JPEG")|| item.videoUrl.endsWith(".jpg")|| item.videoUrl.endsWith(".mpeg")){
                viewHolder.playButton.setVisibility(View.GONE);
                mediaType = 1;
            }
            // media type of this row, kept for its click handler
            final int itemMediaType = mediaType;

            // bitmap thumbnail request for the item's file
            // The thumbnail is loaded as a Bitmap into viewHolder.thumbnail with the options built
            // above.
            Glide.with(context).asBitmap().load(item.videoUrl).apply(new RequestOptions().dontAnimate().fitCenter()).apply(RequestOptions.frameOf(6000000L)).into(viewHolder.thumbnail);

            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        // The position is read at tap time and passed on unchanged. It is
                        // NO_POSITION (-1) if the row is being removed.
                        listener.onMediaItemClick(viewHolder.getAdapterPosition(), itemMediaType);
                    }
                }
            });
        }
    }


    public class MediaViewHolder extends RecyclerView.ViewHolder {

        public final ImageView thumbnail;
        public ImageView playButton;
        public TextView title;


        public MediaViewHolder(View view) {
            super(view);
            this.thumbnail = view.findViewById(R.id.imageview);
            this.playButton = view.findViewById(R.id.play_btn);
            this.title = view.findViewById(R.id.text_video);

        }
    }

    /**
     * Receives the tapped row's position and the type found at bind: 0 for .gif and .mp4, 1 for
     * the listed image extensions.
     */
    public interface MediaItemClickListener {
        void onMediaItemClick(int position, int mediaType);
    }
}
