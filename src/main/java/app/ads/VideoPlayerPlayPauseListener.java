/*
 * Uses the player's play-when-ready flag as the toggle: if set it pauses, otherwise it resumes and
 * hides the thumbnail. The player is dereferenced unchecked, so it must exist first.
 */
package app.ads;

import android.view.View;

import com.torlera.whatweb.webscanstatussaver.VidActivity;

public class VideoPlayerPlayPauseListener implements View.OnClickListener {

    public final VidActivity activity;

    public VideoPlayerPlayPauseListener(VidActivity activity) {

        this.activity = activity;

    }

    @Override
    public void onClick(View view) {


        if (activity.player.getPlayWhenReady()) {
            activity.pausePlayback();
        } else {
            activity.resumePlayback();
            activity.thumbnail.setVisibility(View.GONE);
        }

    }
}
