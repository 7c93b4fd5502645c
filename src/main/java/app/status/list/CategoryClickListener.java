/*
 * Handles taps on CategoryAdapter rows by the row's current adapter position. Positions 0 to 4
 * open TabActivity from the adapter's listener activity, with a "category" extra naming the media
 * kind. Position 5 shows a yes/no confirmation dialog instead. Every branch does nothing when the
 * adapter's listener is null, and the listener is cast to WP_CleanerMain, so any other implementer
 * throws ClassCastException on tap.
 */
package app.status.list;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import app.ads.callbacks.ClearFilesClickListener;
import app.ads.callbacks.EmptyDialogClickListener;

import com.torlera.whatweb.webscanstatussaver.Activity.TabActivity;
import com.torlera.whatweb.webscanstatussaver.Activity.WP_CleanerMain;

public class CategoryClickListener implements View.OnClickListener {
    
    public final CategoryAdapter owner;
    public final CategoryAdapter.CategoryViewHolder holder;
    
    @Override
    public void onClick(View view) {
        // The position is read at tap time, so the row's present place in the adapter is used.
        // RecyclerView returns NO_POSITION (-1) for a row being removed, which falls to the
        // default case and does nothing.
        int position = holder.getAdapterPosition();

                    // Positions map to categories as follows: 0 image, 1 document, 2 video, 3
                    // audio, 4 wallpaper. These strings are what TabActivity receives under the
                    // "category" key.
                    switch (position) {
                        case 0:
                            if (owner.listener != null) {
                                Activity activity = (WP_CleanerMain) owner.listener;
                                Intent intent = new Intent(activity, TabActivity.class);
                                intent.putExtra("category", "image");
                                activity.startActivity(intent);
                            }
                            return;
                        case 1:
                            if (owner.listener != null) {
                                Activity activity = (WP_CleanerMain) owner.listener;
                                Intent intent = new Intent(activity, TabActivity.class);
                                intent.putExtra("category", "document");
                                activity.startActivity(intent);
                            }

                            return;
                        case 2:
                            if (owner.listener != null) {
                                Activity activity = (WP_CleanerMain) owner.listener;
                                Intent intent = new Intent(activity, TabActivity.class);
                                intent.putExtra("category", "video");
                                activity.startActivity(intent);
                            }
                            return;
                        case 3:
                            if (owner.listener != null) {
                                Activity activity = (WP_CleanerMain) owner.listener;
                                Intent intent = new Intent(activity, TabActivity.class);
                                intent.putExtra("category", "audio");
                                activity.startActivity(intent);
                            }
                            return;
                        case 4:
                            if (owner.listener != null) {
                                Activity activity = (WP_CleanerMain) owner.listener;
                                Intent intent = new Intent(activity, TabActivity.class);
                                intent.putExtra("category", "wallpaper");
                                activity.startActivity(intent);
                            }
                            return;
                        // Row 5 starts no activity. It shows a dialog on the main activity; the
                        // yes button is handled by ClearFilesClickListener and the no button by
                        // EmptyDialogClickListener.
                        case 5:
                            if (owner.listener != null) {
                                WP_CleanerMain main = (WP_CleanerMain) owner.listener;
                                AlertDialog.Builder builder = new AlertDialog.Builder(main);
                                builder.setMessage("Are you sure, You Want to Delete?");
                                builder.setPositiveButton("yes", new ClearFilesClickListener(main));
                                builder.setNegativeButton("NO", new EmptyDialogClickListener(main));
                                builder.create().show();
                            }
                            return;
                        // Positions above 5 have no action, even though the adapter can show more
                        // rows.
                        default:
                            return;
                    }
    }
    
    /**
     * The holder is kept instead of a fixed position so that onClick can ask for the up-to-date
     * adapter position.
     */
    public CategoryClickListener(CategoryAdapter owner, CategoryAdapter.CategoryViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }
}
