/*
 * When the native ad fails to load on the image display screen, this collapses the activity's
 * adPlaceholder and shows tempLayout instead. ImageDisplayAdLoadedListener reverses this on
 * success.
 */
package app.ads.callbacks;

import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdListener;

import com.torlera.whatweb.webscanstatussaver.Activity.ImageDisplayActivity;

public class ImageDisplayAdFailListener extends AdListener {
    public final ImageDisplayActivity activity;

    public ImageDisplayAdFailListener(ImageDisplayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        Log.e("mmm", "............Fail ADmob Small native :: ");
        activity.adPlaceholder.setVisibility(View.GONE);
        activity.tempLayout.setVisibility(View.VISIBLE);
    }
}
