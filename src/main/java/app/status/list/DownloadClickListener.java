/*
 * Copies one status item's file into an app-named folder under the external Downloads directory
 * when a row's download button is tapped. The adapter and row position are fixed at construction,
 * and onClick reads the item from adapter.items and the context from adapter.context, which
 * StatusAdapter sets in onCreateViewHolder. If a file with the item's display name already exists
 * there, onClick only shows a toast. Otherwise it streams the bytes and shows a toast for success
 * or failure.
 */
package app.status.list;

import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import app.media.model.MediaFile;

import com.torlera.whatweb.webscanstatussaver.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class DownloadClickListener implements View.OnClickListener {
    public final app.status.list.StatusAdapter adapter;
    public final int position;

    public DownloadClickListener(app.status.list.StatusAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        // The target folder is Downloads/<app name> on external storage, and the same path is
        // built again below for the save.
        File file = new File(Environment.getExternalStorageDirectory() + "/"
                + Environment.DIRECTORY_DOWNLOADS + "/" + adapter.context.getString(R.string.app_name));

        // A match on display name alone counts as already downloaded, and the contents are not
        // compared.
        if (new File(file + File.separator + adapter.items.get(position).displayName).exists()){
            Toast.makeText(adapter.context, "Already Downloaded", Toast.LENGTH_SHORT).show();
            return;
        }
        MediaFile mediaFile = adapter.items.get(position);

        Context context = adapter.context;

        String path = (Environment.getExternalStorageDirectory()
                + "/" + Environment.DIRECTORY_DOWNLOADS + "/"
                + context.getString(R.string.app_name));



        File saveDir = new File(path);
        if (!saveDir.exists()) {
            // The result of mkdirs is not checked. If the folder can't be made, opening the output
            // stream throws and the catch below reports the failure.
            saveDir.mkdirs();
        }

        String new_path_of = saveDir + File.separator + mediaFile.displayName;
        File savedFile = new File(new_path_of);

        if (savedFile.exists()) {
            savedFile.delete();
        }

        if (!savedFile.getParentFile().exists()) {
            savedFile.getParentFile().mkdirs();
        }

        try (FileInputStream in = new FileInputStream(mediaFile.file);
             FileOutputStream out = new FileOutputStream(savedFile)) {

            // Copies in 1024-byte chunks until read returns -1 at the end of the stream.
            byte[] buffer = new byte[1024];
            int read;

            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }

        } catch (IOException e) {
            e.printStackTrace();
            // Removes the partly written copy so the exists check above won't treat it as already
            // downloaded on the next tap.
            savedFile.delete();
            Toast.makeText(adapter.context, "Failed to save", Toast.LENGTH_SHORT).show();
            return;
        }

        Toast.makeText(adapter.context, "Saved Successfully", Toast.LENGTH_SHORT).show();
    }
}
