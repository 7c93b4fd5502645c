/*
 * When the small native ad for Picture_Activity fails to load, this hides the ad placeholder and
 * shows the fallback layout instead. It is the exact reverse of the visibility swap that
 * PictureNativeAdListener makes on success.
 */
package app.ads.callbacks;

import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.torlera.whatweb.webscanstatussaver.Activity.Picture_Activity;

public class PictureAdFailListener extends AdListener {
    public final Picture_Activity activity;

    public PictureAdFailListener(Picture_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        Log.e("mmm","............Fail ADmob Small native :: ");
        activity.adPlaceholder.setVisibility(View.GONE);
        activity.adPlaceholderLayout.setVisibility(View.VISIBLE);
    }
}
