/*
 * On a native-ad load failure for Status_Main_Activity, this listener shows the activity's
 * adContainer and hides the separate container passed to the constructor.
 */
package app.ads.callbacks;

import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.torlera.whatweb.webscanstatussaver.Activity.Status_Main_Activity;

public class StatusMainAdListener extends AdListener {
    public final Status_Main_Activity activity;
    public final FrameLayout container;


    public StatusMainAdListener(Status_Main_Activity statusMainActivity, FrameLayout container) {
        this.activity = statusMainActivity;
        this.container = container;
    }

    @Override
    public void onAdFailedToLoad(int i) {
        this.activity.adContainer.setVisibility(View.VISIBLE);
        // A GONE container is the state that StatusMainNativeAdLoader checks to restore the ad and
        // hide adContainer again.
        container.setVisibility(View.GONE);
        Log.e("mmm", "Admob Native ad failed to load: ");
    }
}
