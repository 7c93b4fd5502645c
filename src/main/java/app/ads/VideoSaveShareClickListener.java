/*
 * Saves and then shares the MediaFile given at construction, for the video player screen. On click
 * it pauses playback. Only when activityVar equals 3 does it look in the app-named Downloads
 * folder for a file named by displayName. If that file exists it shares at once. Otherwise it asks
 * for confirmation, copies the file through copyFile, and shares only after the copy succeeds. For
 * any other activityVar value the click just pauses.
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

public class VideoSaveShareClickListener implements View.OnClickListener {
    private final MediaFile video;
    private final VideoPlayer_DownloadActivity activity;

    public VideoSaveShareClickListener(VideoPlayer_DownloadActivity activity,MediaFile video) {
        this.activity = activity;
        this.video = video;
    }

    @Override
    public void onClick(View v) {
        activity.pausePlayback();
        if(activity.activityVar == 3) {
            File dir_Action;
            String path_Action = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) +"/"+ activity.getString(R.string.app_name);
            dir_Action = new File(path_Action);

            if (!dir_Action.exists()) {
                dir_Action.mkdirs();
            }
            // The destination is named by displayName, so an earlier copy of any video with the
            // same displayName counts as already saved.
            final File destination = new File(path_Action+"/"+ video.displayName);
            final File source = new File(video.filePath);
            // Both branches share the source filePath, not the copy in Downloads.
            final String filePath=video.filePath;
            if (destination.exists()) {
                // An existing copy skips both the dialog and the copy and goes straight to
                // sharing.
                activity.shareVideo(activity,filePath);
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
                            // On failure the partial destination is deleted and the early return
                            // skips sharing, so the next click asks again instead of sharing right
                            // away.
                            destination.delete();
                            Toast.makeText(activity, "Failed to save", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        Toast.makeText(activity, "Video save sucessfully...!", Toast.LENGTH_SHORT).show();
                        // Sharing runs only after a successful copy, so the saved file exists by
                        // the time the share starts.
                        activity.shareVideo(activity,filePath);
                    }
                });
                builder.setNegativeButton("Cancle", new DialogInterface.OnClickListener() {
                    // Cancelling neither copies nor shares.
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
                builder.create().show();
            }
        }

    }
}
