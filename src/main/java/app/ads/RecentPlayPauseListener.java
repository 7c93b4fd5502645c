/*
 * Toggles playback of the recent-status screen on click: a playing player is paused through the
 * activity, otherwise playback is requested again and the videoView overlay is hidden.
 */
package app.ads;

import android.view.View;

import com.torlera.whatweb.webscanstatussaver.Recentstatus_playActivity;

public class RecentPlayPauseListener implements View.OnClickListener {
    private final Recentstatus_playActivity activity;

    public RecentPlayPauseListener(Recentstatus_playActivity activity) {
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
                activity.videoView.setVisibility(View.GONE);
            }
            activity.videoView.setVisibility(View.GONE);
        }
    }
}
