/*
 * Dialog button handler that calls delete on each file in the static databaseFiles array, or shows
 * a short toast when that array is null. Either way it then refreshes the adapter of the activity
 * held in activityRef.
 */
package app.ads.callbacks;

import android.content.DialogInterface;
import android.widget.Toast;

import com.torlera.whatweb.webscanstatussaver.Activity.WP_CleanerMain;

public class ClearFilesClickListener implements DialogInterface.OnClickListener {
    public final WP_CleanerMain cleaner;

    public ClearFilesClickListener(WP_CleanerMain cleaner) {
        this.cleaner = cleaner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if (WP_CleanerMain.databaseFiles != null) {
            for (int index = 0; index < WP_CleanerMain.databaseFiles.length; index++) {
                WP_CleanerMain.databaseFiles[index].delete();
            }
        } else {
            Toast.makeText(cleaner, "Data not Available", Toast.LENGTH_SHORT).show();
        }
        // Runs in both branches, so the list redraws even when nothing was deleted.
        WP_CleanerMain.activityRef.get().adapter.notifyDataSetChanged();
    }
}
