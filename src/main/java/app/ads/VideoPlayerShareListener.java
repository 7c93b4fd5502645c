package app.ads;

import android.view.View;

import com.torlera.whatweb.webscanstatussaver.VideoPlayerActivity;

/**
 * Pauses playback before handing the file to the share flow.
 */
public class VideoPlayerShareListener implements View.OnClickListener {

    public final VideoPlayerActivity activity;

    public VideoPlayerShareListener(VideoPlayerActivity activity) {

        this.activity = activity;

    }

    @Override
    public void onClick(View view) {


        activity.pausePlayback();
        activity.shareVideo(activity, activity.filePath);

    }
}
