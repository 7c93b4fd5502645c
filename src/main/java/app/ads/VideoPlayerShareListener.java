/*
 * Pauses playback first, then hands the activity's filePath to its shareVideo method, so playback
 * is stopped before sharing begins.
 */
package app.ads;

import android.view.View;

import com.torlera.whatweb.webscanstatussaver.VidActivity;

public class VideoPlayerShareListener implements View.OnClickListener {

    public final VidActivity activity;

    public VideoPlayerShareListener(VidActivity activity) {

        this.activity = activity;

    }

    @Override
    public void onClick(View view) {


        activity.pausePlayback();
        activity.shareVideo(activity, activity.filePath);

    }
}
