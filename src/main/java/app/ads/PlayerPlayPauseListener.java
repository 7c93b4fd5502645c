/*
 * Toggles playback of the video player screen on click: a playing player is paused through the
 * activity, otherwise playback is requested again and the videoImage overlay is hidden.
 */
package app.ads;

import android.view.View;

import com.torlera.whatweb.webscanstatussaver.VideoPlayer_DownloadActivity;

public class PlayerPlayPauseListener implements View.OnClickListener {
    private final VideoPlayer_DownloadActivity activity;

    public PlayerPlayPauseListener(VideoPlayer_DownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The activity's player is read here before any null check, so it must already be set when
        // the button is clicked.
        if (activity.player.getPlayWhenReady()) {
            activity.pausePlayback();
        } else {
            if (activity.player != null) {
                activity.player.setPlayWhenReady(true);
                activity.videoImage.setVisibility(View.GONE);
            }
            activity.videoImage.setVisibility(View.GONE);
        }
    }
}
