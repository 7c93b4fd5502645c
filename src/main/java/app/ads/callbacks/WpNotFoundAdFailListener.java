/*
 * When the native ad fails on the WP_NotFound screen, this logs an error, collapses adPlaceholder
 * and shows tempLayout in its place.
 */
package app.ads.callbacks;

import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdListener;

import com.torlera.whatweb.webscanstatussaver.Activity.WP_NotFound;

public class WpNotFoundAdFailListener extends AdListener {
    public final WP_NotFound activity;

    public WpNotFoundAdFailListener(WP_NotFound activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(int i) {
        Log.e("mmm", "............Fail ADmob Small native :: ");
        activity.adPlaceholder.setVisibility(View.GONE);
        activity.tempLayout.setVisibility(View.VISIBLE);
    }
}
