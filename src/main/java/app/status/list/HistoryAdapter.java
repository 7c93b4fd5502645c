/*
 * Lists saved FileEntry items, each with a label and a thumbnail decoded from the entry's path.
 * Each bind attaches OpenImageClickListener to the row, which views the file as an image. It also
 * attaches DeleteClickListener to the delete icon, which removes the file and its entry from
 * items, the same list this adapter counts.
 */
package app.status.list;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.media.model.FileEntry;

import com.torlera.whatweb.webscanstatussaver.R;

import java.util.List;

public class HistoryAdapter extends RecyclerView.Adapter {
    

    /**
     * The click listeners also use this context, for toasts and for starting activities.
     */
    public Context context;
    public List<FileEntry> items;

    public int getItemCount() {
        return this.items.size();
    }

    public HistoryAdapter(Context context, List<FileEntry> list) {
        this.context = context;
        this.items = list;
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        return new HistoryViewHolder(LayoutInflater.from(this.context).inflate(R.layout.list_histori_data, parent, false));
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HistoryViewHolder viewHolder = (HistoryViewHolder) holder;
        FileEntry item = this.items.get(position);
        viewHolder.title.setText(item.label);

        // decodeFile reads the whole file at full size and returns null when it cannot decode it,
        // which leaves the thumbnail empty.
        viewHolder.thumbnail.setImageBitmap(BitmapFactory.decodeFile(item.uri));
        viewHolder.container.setOnClickListener(new OpenImageClickListener(this, item));
        // The position is captured now. After a delete, notifyDataSetChanged rebinds the rows, so
        // each one gets a fresh position.
        viewHolder.deleteButton.setOnClickListener(new DeleteClickListener(this, position));
    }

    public class HistoryViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout container;
        public ImageView deleteButton;
        public TextView title;
        public ImageView thumbnail;

        public HistoryViewHolder(View itemView) {
            super(itemView);
            // The views are cast directly, so list_histori_data must hold these view types under
            // these ids.
            this.container = (LinearLayout) itemView.findViewById(R.id.itemscode);
            this.title = (TextView) itemView.findViewById(R.id.TextView01);
            this.thumbnail = (ImageView) itemView.findViewById(R.id.ImageView01);
            this.deleteButton = (ImageView) itemView.findViewById(R.id.img_delete);

        }
    }
}
