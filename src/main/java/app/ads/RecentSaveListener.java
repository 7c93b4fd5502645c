/*
 * Saves the video shown by Recentstatus_playActivity into a folder named after the app under the
 * public Downloads directory. On click it pauses playback, builds the destination path from the
 * activity's fileName and the source path from its filePath, and then either reports an existing
 * copy or asks for confirmation before copying through the activity's copyFile.
 */
package app.ads;

import android.content.DialogInterface;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.torlera.whatweb.webscanstatussaver.R;
import com.torlera.whatweb.webscanstatussaver.Recentstatus_playActivity;

import java.io.File;
import java.io.IOException;

public class RecentSaveListener implements View.OnClickListener {
    private final Recentstatus_playActivity activity;


    public RecentSaveListener(Recentstatus_playActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.pausePlayback();
        File dir_Action;
        // Example: with app_name "X" the folder is <Downloads>/X, and the file lands at
        // <Downloads>/X/<fileName>.
        String path_Action = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) +"/"+ activity.getString(R.string.app_name);
        dir_Action = new File(path_Action);

        // The folder and any absent parents are created before the destination inside it is used.
        if (!dir_Action.exists()) {
            dir_Action.mkdirs();
        }
        final File destination = new File(path_Action+"/"+ activity.fileName);
        final File source = new File(activity.filePath);

        // The only duplicate check is whether a file with the same name exists; the contents are
        // not compared.
        if (destination.exists()) {
            Toast.makeText(activity, "Already Downloaded!", Toast.LENGTH_SHORT).show();
        }else {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("Video Save !!!");
            builder.setMessage("Save this Video File ?");
            // Back presses and outside touches cannot dismiss the dialog, so the user must pick
            // Save or Cancle.
            builder.setCancelable(false);
            builder.setPositiveButton("Save", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    try {
                        activity.copyFile(source, destination);
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A failed copy deletes the destination, so a partial file does not later
                        // pass the existence check above as already downloaded.
                        destination.delete();
                        Toast.makeText(activity, "Failed to save", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The success toast appears only when copyFile returns without throwing.
                    Toast.makeText(activity, "Video save sucessfully...!", Toast.LENGTH_SHORT).show();
                }
            });
            builder.setNegativeButton("Cancle", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            });
            builder.create().show();
        }
    }
}
