/*
 * Asks for confirmation, then deletes the file behind one HistoryAdapter row and removes the row's
 * entry from the adapter's list. The entry is picked by the position given when the row was bound.
 * Its uri field, turned into a String, is used as the file path.
 */
package app.status.list;

import android.content.DialogInterface;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.torlera.whatweb.webscanstatussaver.R;

import java.io.File;
import java.io.IOException;

public class DeleteClickListener implements View.OnClickListener {

    public final HistoryAdapter adapter;
    public final int position;

    @Override
    public void onClick(View view) {
        File[] target = {new File(Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS + "/" + this.adapter.context.getString(R.string.app_name) + "/Codes/")};
        // The dialog is built on the root view's context with MyDialogTheme, not on the adapter's
        // context.
        AlertDialog.Builder builder = new AlertDialog.Builder(view.getRootView().getContext(), R.style.MyDialogTheme);
        builder.setTitle("Delete");
        builder.setMessage("Are you sure you want to delete this media ?");
        builder.setCancelable(false);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                // Builds a File from the entry's uri as plain text, so that field must hold a
                // file-system path rather than a content URI.
                target[0] = new File(String.valueOf(adapter.items.get(DeleteClickListener.this.position).uri));
                // File.delete returns false on failure instead of throwing. A second attempt is
                // made on the canonical path, which has links and relative parts resolved.
                if (!target[0].delete()) {
                    try {
                        target[0].getCanonicalFile().delete();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // A file still on disk keeps its entry.
                if (target[0].exists()) {
                    Toast.makeText(adapter.context, "Failed to delete", Toast.LENGTH_LONG).show();
                    return;
                }
                // The entry is removed only after the exists check, so the list and the disk stay
                // in step. notifyDataSetChanged rebinds every row, which gives later rows
                // listeners with their shifted positions.
                adapter.items.remove(position);
                Toast.makeText(adapter.context, "Delete Sucessfully..", Toast.LENGTH_LONG).show();
                adapter.notifyDataSetChanged();
            }
        });
        builder.setNegativeButton("Cancle", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                // Cancelling only closes the dialog; the file and the list are left as they were.
                dialog.cancel();
            }
        });
        builder.create().show();
    }

    public DeleteClickListener(HistoryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
}
