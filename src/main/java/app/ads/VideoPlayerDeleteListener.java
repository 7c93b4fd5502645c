/*
 * Asks for confirmation before deleting the media file at the activity's filePath. A click pauses
 * playback and shows a dialog that closes only through its buttons. Ok removes the file if
 * present, finishes the activity and toasts the outcome. Cancle closes the dialog and resumes
 * playback.
 */
package app.ads;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.torlera.whatweb.webscanstatussaver.R;
import com.torlera.whatweb.webscanstatussaver.VidActivity;

import java.io.File;

public class VideoPlayerDeleteListener implements View.OnClickListener {

    public final VidActivity activity;

    public VideoPlayerDeleteListener(VidActivity activity) {

        this.activity = activity;

    }

    @Override
    public void onClick(View view) {

        activity.pausePlayback();

        AlertDialog.Builder adb = new AlertDialog.Builder(activity, R.style.MyDialogTheme);
        adb.setTitle("Delete");
        adb.setMessage("Are you sure you want to delete this media ?");
        // If back or an outside tap could close the dialog, neither button would run and playback
        // would stay paused.
        adb.setCancelable(false);
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {

                final File f = new File(activity.filePath);

                Log.e("TAG______", "onClick: " + f.getName());

                if (f.exists()) {
                    // A file that delete could not remove gets the failure toast below.
                    f.delete();
                }
                activity.finish();
                // Existence is checked again after the delete attempt, so a file that was already
                // gone is also reported as deleted.
                Toast.makeText(activity, f.exists() ? "Failed to delete" : "Delete Sucessfully..", Toast.LENGTH_LONG).show();

            }
        };
        adb.setPositiveButton("Ok", listener);
        DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {

                dialog.cancel();
                activity.resumePlayback();
            }
        };
        adb.setNegativeButton("Cancle", cancelListener);
        AlertDialog dialog = adb.create();
        dialog.show();

        // These calls follow show() because AlertDialog builds its buttons only on show; getButton
        // returns null before that.
        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
                .setTextColor(activity.getResources().getColor(R.color.colorAccent));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                .setTextColor(activity.getResources().getColor(R.color.colorAccent));

    }
}
