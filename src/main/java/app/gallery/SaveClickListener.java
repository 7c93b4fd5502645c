/*
 * Copies the first file of the given array into Download/<app_name> under its own name through the
 * adapter's copyFile, unless a file of that name is already there, and shows a toast with the
 * result.
 */
package app.gallery;

import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.torlera.whatweb.webscanstatussaver.R;

import java.io.File;
import java.io.IOException;

public class SaveClickListener implements View.OnClickListener {
    public final StatusPhotosFragment.PhotoAdapter adapter;
    public final File[] files;

    public SaveClickListener(final StatusPhotosFragment.PhotoAdapter adapter, final File[] files) {
        this.adapter = adapter;
        this.files = files;
    }

    @Override
    public void onClick(View v) {
        // Only the first element is used; the slot is then replaced by a new File with the same
        // path.
        final String path = files[0].toString();
        final String name = files[0].getName();
        files[0] = new File(path);
        final StringBuilder destPath = new StringBuilder();
        // For example a source named a.jpg gives <public Downloads>/<app_name>/a.jpg.
        destPath.append(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + adapter.activity.getString(R.string.app_name));
        destPath.append(File.separator);
        destPath.append(name);
        // The check is by name only, so a different file with the same name is also reported as
        // already downloaded.
        if (new File(destPath.toString()).exists()) {
            Toast.makeText(adapter.activity, "Already Downloaded", Toast.LENGTH_SHORT).show();
        } else {
            try {
                adapter.copyFile(files[0], new File(destPath.toString()), adapter.activity);
                Toast.makeText(adapter.activity, "Picture Saved Successfully.", Toast.LENGTH_SHORT).show();
                // Redraws the list once the copy has succeeded.
                adapter.notifyDataSetChanged();
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(adapter.activity, "Failed to save", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
