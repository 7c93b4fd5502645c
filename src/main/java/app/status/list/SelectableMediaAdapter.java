/*
 * Shows a list of MediaMeta rows in one of three layouts: image, video, or a shared document-style
 * row. The layout is chosen by the adapter-wide mediaType, not by each item. getItemViewType maps
 * mediaType to a view type, onCreateViewHolder inflates the matching holder, and onBindViewHolder
 * fills it and wires its taps. Every row's checkbox writes the item's selected flag and then
 * passes the whole list to the SelectionListener, so selection lives in items and survives view
 * recycling. Tapping an image or video opens a viewer activity with the item's name as "PATH", and
 * tapping a document row sends a FileProvider URI to another app.
 */
package app.status.list;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.gallery.MediaListFragment;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import app.media.model.MediaMeta;

import com.torlera.whatweb.webscanstatussaver.Activity.Image_DoneActivity;
import com.torlera.whatweb.webscanstatussaver.Activity.Video_DoneActivity;
import com.torlera.whatweb.webscanstatussaver.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SelectableMediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    /**
     * Each item carries its own selected flag, which the checkbox listeners write and the binds
     * read back.
     */
    public ArrayList<MediaMeta> items;
    /**
     * Sets the layout for every row at once. Values other than 2, 3, 4 and 6 fall back to the
     * image layout.
     */
    public int mediaType;
    /**
     * May be null. Every call site checks it before notifying.
     */
    public SelectionListener listener;

    public SelectableMediaAdapter(int mediaType, Context context, ArrayList<MediaMeta> items, SelectionListener listener) {
        this.mediaType = mediaType;
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Position is ignored, so all rows share one type. For example, mediaType 5 matches no
        // branch, returns 1 and gets an ImageViewHolder.
        int i = mediaType;
        if (i==1) {
            return 1;
        }if (i==2) {
            return 2;
        }
        if (i==3) {
            return 3;
        }
        if (i==6) {
            return 6;
        }
        if (i==4) {
            return 4;
        }else
            return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View types 3 and 4 fall through to the else branch and get the same DocViewHolder as
        // type 6.
        if (viewType == 1) {
            return new ImageViewHolder(LayoutInflater.from(context).inflate(R.layout.image_layout, parent, false));
        }
        if (viewType == 2) {
            return new VideoViewHolder(LayoutInflater.from(context).inflate(R.layout.videos_layout, parent, false));
        }
        if (viewType == 6) {
            return new DocViewHolder(LayoutInflater.from(context).inflate(R.layout.doc_layout, parent, false));
        }
        else {
            return new DocViewHolder(LayoutInflater.from(context).inflate(R.layout.doc_layout, parent, false));
        }

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The casts in each branch rely on onCreateViewHolder having built the holder for this
        // same view type from the same mediaType.
        if (getItemViewType(position) == 1) {
            final ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
            // The item's name is the source Glide loads, so it must be a path or URI Glide can
            // read.
            MediaMeta media = items.get(position);
            // fade in over 300 ms, the drawable is shown until the file is loaded
            Glide.with(context).load(media.name).transition(DrawableTransitionOptions.withCrossFade(300)).thumbnail(Glide.with(context).load(R.drawable.images_icc)).into(imageViewHolder.thumbnail);
            imageViewHolder.thumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hands the item's name to the image viewer as the "PATH" extra.
                    context.startActivity(new Intent(context, Image_DoneActivity.class).putExtra("PATH", items.get(position).name));
                }
            });
            // The listener is replaced before the box state is restored below, so the setChecked
            // call can fire it during binding.
            imageViewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // The position is looked up when the box changes, so the flag goes to
                    // whichever item this holder shows at that moment.
                    items.get(imageViewHolder.getAdapterPosition()).selected = b;
                    if (listener != null) listener.onSelectionChange(compoundButton, items);
                }

            });
            // Holders are reused, so the box is always reset from the item's flag rather than left
            // from an earlier row.
            if (items.get(position).selected) {
                imageViewHolder.checkBox.setChecked(true);
            } else imageViewHolder.checkBox.setChecked(false);

        }

        else if (getItemViewType(position) == 2) {
            final VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
            MediaMeta metaVideo = items.get(position);
            // The item's width is used as a color resource id for the play badge, and its height
            // as an image resource id.
            videoViewHolder.playButton.setCircleBackgroundColor(ContextCompat.getColor(videoViewHolder.playButton.getContext(), metaVideo.width));
            videoViewHolder.playButton.setBorderColor(ContextCompat.getColor(videoViewHolder.playButton.getContext(), metaVideo.width));
            videoViewHolder.playButton.setImageResource(metaVideo.height);

            // fade in over 300 ms, the drawable is shown until the file is loaded
            Glide.with(context).load(metaVideo.name).transition(DrawableTransitionOptions.withCrossFade(300)).thumbnail(Glide.with(context).load(R.drawable.video_ic)).into(videoViewHolder.thumbnail);
            videoViewHolder.thumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hands the item's name to the video viewer as the "PATH" extra.
                    context.startActivity(new Intent(context, Video_DoneActivity.class).putExtra("PATH", items.get(position).name));
                }
            });
            videoViewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    items.get(videoViewHolder.getAdapterPosition()).selected = b;
                    if (listener != null) listener.onSelectionChange(compoundButton, items);
                }

            });
            if (items.get(position).selected) {
                videoViewHolder.checkBox.setChecked(true);
            } else videoViewHolder.checkBox.setChecked(false);

        } else if (getItemViewType(position) == 3) {

            final DocViewHolder docViewHolder = (DocViewHolder) holder;
            final MediaMeta metaAudio = items.get(position);
            // The title shows mimeType and the subtitle shows thumbnailPath. Appending "" turns
            // any value, including null, into text, and null reads "null".
            docViewHolder.title.setText(metaAudio.mimeType);
            docViewHolder.subtitle.setText(metaAudio.thumbnailPath + "");
            // Clears the extension text that a recycled holder may still show.
            docViewHolder.extension.setText(null);
            // As for video rows, width is a color resource id and height an image resource id for
            // the round icon.
            docViewHolder.thumbnail.setCircleBackgroundColor(ContextCompat.getColor(docViewHolder.thumbnail.getContext(), metaAudio.width));
            docViewHolder.thumbnail.setBorderColor(ContextCompat.getColor(docViewHolder.thumbnail.getContext(), metaAudio.width));
            docViewHolder.thumbnail.setImageResource(metaAudio.height);

            docViewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                    // Same scheme as the image rows: the adapter position is read when the box
                    // changes, and the list is sent on.
                    items.get(docViewHolder.getAdapterPosition()).selected = b;
                    if (listener != null) listener.onSelectionChange(compoundButton, items);
                }

            });
            if (items.get(position).selected) {
                docViewHolder.checkBox.setChecked(true);
            } else docViewHolder.checkBox.setChecked(false);

            docViewHolder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The name is parsed as a Uri and turned back into a string for the File path.
                    // getUriForFile runs outside the try, so only ActivityNotFoundException from
                    // startActivity is handled.
                    Uri uri_from_file = FileProvider.getUriForFile(context,
                            "com.torlera.whatweb.webscanstatussaver.provider",
                            new File(String.valueOf(Uri.parse(metaAudio.name))));
                    Log.e("audio", "" + uri_from_file);
                    Intent intent_audio = new Intent(Intent.ACTION_VIEW);
                    try {
                        intent_audio.setData(uri_from_file);
                        // This call replaces the data set on the line above and also fixes the
                        // MIME type as audio/mp3.
                        intent_audio.setDataAndType(uri_from_file, "audio/mp3");
                        // Without the read grant, the receiving app can't open the content URI.
                        intent_audio.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        context.startActivity(intent_audio);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(context, "Couldn't find app that open this file ",
                                Toast.LENGTH_SHORT).show();
                    }

                }
            });
        } else if (getItemViewType(position) == 6) {
            // Type 6 binds the same way as type 3. The click sets data and type in one call and
            // logs under a different tag.
            final DocViewHolder docViewHolder = (DocViewHolder) holder;
            final MediaMeta metaAudio = items.get(position);
            docViewHolder.title.setText(metaAudio.mimeType);
            docViewHolder.subtitle.setText(metaAudio.thumbnailPath + "");
            docViewHolder.extension.setText(null);
            docViewHolder.thumbnail.setCircleBackgroundColor(ContextCompat.getColor(docViewHolder.thumbnail.getContext(), metaAudio.width));
            docViewHolder.thumbnail.setBorderColor(ContextCompat.getColor(docViewHolder.thumbnail.getContext(), metaAudio.width));
            docViewHolder.thumbnail.setImageResource(metaAudio.height);

            docViewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                    // Writes the flag for the holder's current adapter position, then passes the
                    // full list on.
                    items.get(docViewHolder.getAdapterPosition()).selected = b;
                    if (listener != null) listener.onSelectionChange(compoundButton, items);
                }

            });
            if (items.get(position).selected) {
                docViewHolder.checkBox.setChecked(true);
            } else docViewHolder.checkBox.setChecked(false);

            docViewHolder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Uri uri_from_file = FileProvider.getUriForFile(context,
                            "com.torlera.whatweb.webscanstatussaver.provider",
                            new File(String.valueOf(Uri.parse(metaAudio.name))));
                    Log.e("voie", "" + uri_from_file);
                    Intent intent_audio = new Intent(Intent.ACTION_VIEW);
                    try {
                        // The type is fixed as audio/mp3 for these rows as well.
                        intent_audio.setDataAndType(uri_from_file, "audio/mp3");
                        intent_audio.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        context.startActivity(intent_audio);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(context, "Couldn't find app that open this file ", Toast.LENGTH_SHORT).show();
                    }

                }
            });


        } else if(getItemViewType(position) == 4){

            // Type 4 binds like types 3 and 6 but opens its file without a MIME type.
            final DocViewHolder docViewHolder = (DocViewHolder) holder;
            final MediaMeta metaAudio = items.get(position);
            docViewHolder.title.setText(metaAudio.mimeType);
            docViewHolder.subtitle.setText(metaAudio.thumbnailPath + "");
            docViewHolder.extension.setText(null);
            docViewHolder.thumbnail.setCircleBackgroundColor(ContextCompat.getColor(docViewHolder.thumbnail.getContext(), metaAudio.width));
            docViewHolder.thumbnail.setBorderColor(ContextCompat.getColor(docViewHolder.thumbnail.getContext(), metaAudio.width));
            docViewHolder.thumbnail.setImageResource(metaAudio.height);

            docViewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                    // Same selection path as the other row types: item flag first, then the
                    // listener.
                    items.get(docViewHolder.getAdapterPosition()).selected = b;
                    if (listener != null) listener.onSelectionChange(compoundButton, items);
                }

            });
            if (items.get(position).selected) {
                docViewHolder.checkBox.setChecked(true);
            } else docViewHolder.checkBox.setChecked(false);

            docViewHolder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Uri uri_from_file = FileProvider.getUriForFile(context,
                            "com.torlera.whatweb.webscanstatussaver.provider",
                            new File(String.valueOf(Uri.parse(metaAudio.name))));
                    Log.e("file", "" + uri_from_file);
                    Intent intent_audio = new Intent(Intent.ACTION_VIEW);
                    try {
                        // No type is set here, so the system picks a handler from the URI alone.
                        intent_audio.setData(uri_from_file);
                        intent_audio.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        context.startActivity(intent_audio);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(context, "Couldn't find app that open this file ", Toast.LENGTH_SHORT).show();
                    }

                }
            });


        }
    }

    /**
     * Told of the whole list each time a row's checkbox changes.
     */
    public interface SelectionListener {
        /**
         * view is the checkbox that changed. items is the adapter's own list, not a copy, with the
         * selected flag already updated.
         */
        void onSelectionChange(View view, List<MediaMeta> items);
    }

    /**
     * Row for image items: a thumbnail that opens the viewer and a selection checkbox.
     */
    public class ImageViewHolder extends RecyclerView.ViewHolder {

        public ImageView thumbnail;
        public CheckBox checkBox;

        public ImageViewHolder(View itemView) {
            super(itemView);
            thumbnail = (ImageView) itemView.findViewById(R.id.image);
            CardView cardView = (CardView) itemView.findViewById(R.id.recycler_view);
            checkBox = (CheckBox) itemView.findViewById(R.id.checkbox);

        }
    }

    /**
     * Row for video items. It adds a round play badge whose color and image come from the item.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder {

        public ImageView thumbnail;
        public CircleImageView playButton;
        public CheckBox checkBox;

        public VideoViewHolder(View itemView) {
            super(itemView);
            thumbnail = (ImageView) itemView.findViewById(R.id.image);
            CardView cardView = (CardView) itemView.findViewById(R.id.recycler_view);
            checkBox = (CheckBox) itemView.findViewById(R.id.checkbox);
            playButton = (CircleImageView) itemView.findViewById(R.id.play);

        }
    }

    /**
     * Shared row for types 3, 4 and 6. container takes the row tap, and thumbnail is a round icon
     * colored from the item.
     */
    public class DocViewHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public TextView subtitle;
        public TextView extension;
        public CircleImageView thumbnail;
        public CheckBox checkBox;
        public RelativeLayout container;

        public DocViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            subtitle = (TextView) itemView.findViewById(R.id.data);
            // The id recycler_view is cast to CardView in the other holders but to RelativeLayout
            // here, so this cast depends on doc_layout.
            container = (RelativeLayout) itemView.findViewById(R.id.recycler_view);
            checkBox = (CheckBox) itemView.findViewById(R.id.checkbox);
            thumbnail = (CircleImageView) itemView.findViewById(R.id.image);
            extension = (TextView) itemView.findViewById(R.id.extension);

        }
    }


}
