/*
 * Shows the activity's thumbnail on each touch, then after 2000 ms hides it only if a player
 * exists and is set to play, so a paused video keeps it shown.
 */
package app.ads;

import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.torlera.whatweb.webscanstatussaver.VidActivity;

public class VidActivityTouchListener implements View.OnTouchListener {

    public final VidActivity activity;

    public VidActivityTouchListener(VidActivity activity) {

        this.activity = activity;

    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {


        activity.thumbnail.setVisibility(View.VISIBLE);
        // Hide the view again after two seconds if the player is playing
        final Handler handler = new Handler();
        // Every touch posts its own delayed check, so rapid touches queue several.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.e("vvvv.....", ".....videoStarted......handler...................");

                if (activity.player != null && activity.player.getPlayWhenReady()) {

                    activity.thumbnail.setVisibility(View.GONE);

                }
            }
        }, 2000);


        // Returning false leaves the touch unconsumed for the view's own handling.
        return false;


    }
}
