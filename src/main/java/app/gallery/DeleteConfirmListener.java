/*
 * Handles the confirm button of a delete dialog. It deletes from disk each file in the fragment's
 * selectedItems, then brings the fragment's items list and adapter in line with what was actually
 * removed. It reads and changes selectedItems, items, adapter and selectAllCheckBox on the
 * fragment given at construction.
 */
package app.gallery;

import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import app.media.model.MediaMeta;

import com.torlera.whatweb.webscanstatussaver.Activity.WP_CleanerMain;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

public class DeleteConfirmListener implements DialogInterface.OnClickListener {
    public final MediaListFragment fragment;

    public DeleteConfirmListener(MediaListFragment mediaListFragment) {
        this.fragment = mediaListFragment;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
        MediaListFragment mediaListFragment = this.fragment;
        Objects.requireNonNull(mediaListFragment);
        // Stays 65535 when nothing was deleted, becomes 0 once an item was deleted
        int status = 65535;
        // Only entries whose file was really deleted are collected. Items that are missing on disk
        // or fail to delete stay in the visible list.
        ArrayList deleted = new ArrayList();
        Iterator<MediaMeta> it = mediaListFragment.selectedItems.iterator();
        while (it.hasNext()) {
            MediaMeta next = it.next();
            // The name field is used as a full file path here.
            File file = new File(next.name);
            if (!file.exists()) {
                Log.e("TEST", file.getName() + " doesn't exists");
            } else if (file.delete()) {
                deleted.add(next);
                status = 0;
            } else {
                Log.e("TEST", file.getName() + " delete failed");
            }
        }
        // The selection is cleared for every item, including ones that could not be deleted.
        // Example: three selected, one missing, one failing, one deleted; only the deleted one
        // leaves items, and the toast still shows.
        mediaListFragment.selectedItems.clear();
        Iterator deletedIterator = deleted.iterator();
        while (deletedIterator.hasNext()) {
            mediaListFragment.items.remove(deletedIterator.next());
        }
        mediaListFragment.adapter.notifyDataSetChanged();
        // When select-all is checked, the fragment also opens WP_CleanerMain after deleting.
        if (mediaListFragment.selectAllCheckBox.isChecked()) {
            mediaListFragment.startActivity(new Intent(mediaListFragment.getContext(), WP_CleanerMain.class));
        }
        if (status == 0 || status == 1) {
            Toast.makeText(mediaListFragment.getContext(), "Deleted successfully", Toast.LENGTH_SHORT).show();
        }
    }
}
