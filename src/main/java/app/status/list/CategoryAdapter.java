/*
 * Shows a list of StatusItem rows, each with a title, its path as text and an icon chosen by the
 * row's position. Each row is inflated from main_details into a CategoryViewHolder. Each bind
 * attaches a CategoryClickListener, which reads this adapter's listener and the holder's current
 * position to decide what a tap does. The icon and the tap action both depend only on position,
 * not on the item, so reordering the list changes what each row shows and does.
 */
package app.status.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.media.model.StatusItem;

import com.torlera.whatweb.webscanstatussaver.R;

import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter {
    


    public Context context;
    public List<StatusItem> items;
    /**
     * Its type declares no methods. CategoryClickListener casts it to WP_CleanerMain, so it must
     * be that activity or null.
     */
    public CategorySelectListener listener;

    /**
     * Counts the list passed to the constructor. That list is held by reference, so later changes
     * to it appear here once the adapter is notified.
     */
    public int getItemCount() {
        return this.items.size();
    }

    public CategoryAdapter(Context context, List<StatusItem> list, CategorySelectListener listener) {
        this.context = context;
        this.items = list;
        this.listener = listener;
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        return new CategoryViewHolder(LayoutInflater.from(this.context).inflate(R.layout.main_details, parent, false));
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CategoryViewHolder viewHolder = (CategoryViewHolder) holder;
        StatusItem item = this.items.get(position);
        viewHolder.title.setText(item.title);
        viewHolder.data.setText(String.valueOf(item.path));
        // Icons repeat every six rows. For example, position 7 gives 7 % 6 = 1, which shows the
        // documents icon.
        switch (position % 6) {
            case 0:
                viewHolder.image.setImageDrawable(this.context.getResources().getDrawable(R.drawable.ic_images));
                break;
            case 1:
                viewHolder.image.setImageDrawable(this.context.getResources().getDrawable(R.drawable.ic_documents));
                break;
            case 2:
                viewHolder.image.setImageDrawable(this.context.getResources().getDrawable(R.drawable.ic_videos));
                break;
            case 3:
                viewHolder.image.setImageDrawable(this.context.getResources().getDrawable(R.drawable.ic_music));
                break;
            case 4:
                viewHolder.image.setImageDrawable(this.context.getResources().getDrawable(R.drawable.ic_walpaper));
                break;
            case 5:
                viewHolder.image.setImageDrawable(this.context.getResources().getDrawable(R.drawable.ic_database));
                break;
        }
        // A new listener is made on every bind. It reads the holder's adapter position when
        // tapped, not the position bound here.
        viewHolder.container.setOnClickListener(new CategoryClickListener(this, viewHolder));
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout container;
        public TextView data;
        public ImageView image;
        public TextView title;

        /**
         * The container is found by the id recycler_view inside the row and cast, so that view in
         * main_details must be a LinearLayout.
         */
        public CategoryViewHolder(View itemView) {
            super(itemView);
            this.title = itemView.findViewById(R.id.title);
            this.data = itemView.findViewById(R.id.data);
            this.image = (ImageView) itemView.findViewById(R.id.image);
            this.container = (LinearLayout) itemView.findViewById(R.id.recycler_view);
        }
    }

    /**
     * A marker type with no methods. CategoryClickListener depends on the implementer being the
     * WP_CleanerMain activity.
     */
    public interface CategorySelectListener {
    }
}
