/*
 * Shows the videoView overlay on every touch of the recent-status screen, then, two seconds later,
 * hides it again if the player is still set to play. As a result the overlay flashes briefly
 * during playback but stays visible while playback is paused.
 */
package app.ads;

import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.torlera.whatweb.webscanstatussaver.Recentstatus_playActivity;

public class RecentPlayerTouchListener implements View.OnTouchListener{
    private final Recentstatus_playActivity activity;


    public RecentPlayerTouchListener(Recentstatus_playActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.videoView.setVisibility(View.VISIBLE);
        // A Handler created with no arguments posts to the calling thread's looper, which for
        // touch events is the UI thread, so the delayed view change runs there.
        new Handler().postDelayed(new Runnable(){
            @Override
            public void run() {
                Log.e("vvvv.....", ".....videoStarted......handler...................");
                if (activity.player != null) {
                    if(activity.player.getPlayWhenReady()){
                        activity.videoView.setVisibility(View.GONE);
                    }
                }
            }}, 2000);
        // Returning false leaves the touch unconsumed, so the view's other touch handling still
        // receives the event.
        return false;
    }
}
