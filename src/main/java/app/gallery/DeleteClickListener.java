package app.gallery;

import android.content.DialogInterface;
import android.widget.Toast;

import java.io.File;

/**
 * Deletes the file when it still exists, then says whether it is gone and closes the activity.
 */
public class DeleteClickListener implements DialogInterface.OnClickListener {
    public final File file;

    public DeleteClickListener(ImageDisplayFragment fragment, final File file) {
        this.file = file;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (file.exists()) {
            file.delete();
        }
        Toast.makeText(ImageDisplayFragment.activity, file.exists() ? "Failed to delete" : "Delete Sucessfully..", Toast.LENGTH_LONG).show();
        ImageDisplayFragment.activity.finish();
    }
}
