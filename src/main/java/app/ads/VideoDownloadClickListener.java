/*
 * Saves the MediaFile given at construction into a folder named after the app under the public
 * Downloads directory. On click it always pauses playback first. Only when the activity's
 * activityVar equals 3 does it build the destination from the file's displayName and the source
 * from its filePath. It then reports an existing copy, or asks for confirmation before copying
 * through the activity's copyFile. For any other activityVar value the click does nothing beyond
 * the pause.
 */
package app.ads;

import android.content.DialogInterface;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.media.model.MediaFile;

import com.torlera.whatweb.webscanstatussaver.R;
import com.torlera.whatweb.webscanstatussaver.VideoPlayer_DownloadActivity;

import java.io.File;
import java.io.IOException;

public class VideoDownloadClickListener implements View.OnClickListener {
    private final MediaFile video;
    private final VideoPlayer_DownloadActivity activity;

    public VideoDownloadClickListener(VideoPlayer_DownloadActivity activity, MediaFile video) {
        this.activity = activity;
        this.video = video;
    }

    @Override
    public void onClick(View v) {
        activity.pausePlayback();
        if(activity.activityVar == 3) {
            File dir_Action;
            // Example: with app_name "X" the destination folder is <Downloads>/X.
            String path_Action = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) +"/"+ activity.getString(R.string.app_name);
            dir_Action = new File(path_Action);

            if (!dir_Action.exists()) {
                dir_Action.mkdirs();
            }
            // The destination is named by displayName, not by the source file's name, so two
            // videos sharing a displayName map to one destination, and the second is reported as
            // already downloaded.
            final File destination = new File(path_Action+"/"+ video.displayName);
            final File source = new File(video.filePath);

            if (destination.exists()) {
                Toast.makeText(activity, "Already Downloaded!", Toast.LENGTH_SHORT).show();
            }else {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("Video Save !!!");
                builder.setMessage("Save this Video File ?");
                // Back presses and outside touches cannot dismiss the dialog, so the user must
                // pick Save or Cancle.
                builder.setCancelable(false);
                builder.setPositiveButton("Save", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        try {
                            activity.copyFile(source, destination);
                        } catch (IOException e) {
                            e.printStackTrace();
                            // Deleting a partially written destination keeps the existence check
                            // above from treating a failed save as already downloaded on the next
                            // click.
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
}
