/*
 * Pauses playback, then passes the activity's filePath to its shareVideo method, so the video
 * stops before sharing starts.
 */
package app.ads;

import android.view.View;

import com.torlera.whatweb.webscanstatussaver.VidActivity;

public class VidShareClickListener implements View.OnClickListener {

    public final VidActivity activity;

    public VidShareClickListener(VidActivity activity) {

        this.activity = activity;

    }

    @Override
    public void onClick(View view) {


        activity.pausePlayback();
        activity.shareVideo(activity, activity.filePath);

    }
}
