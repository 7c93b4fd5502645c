/*
 * Falls back to WP_CleanerMain's tempLayout whenever a native ad fails to load, logging a fixed
 * message and leaving the error code argument unused.
 */
package app.ads.callbacks;

import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.torlera.whatweb.webscanstatussaver.Activity.WP_CleanerMain;

public class WPCleanerAdListener extends AdListener {
    /**
     * The activity whose adPlaceholder and tempLayout visibilities this listener toggles.
     */
    public final WP_CleanerMain activity;

    public WPCleanerAdListener(WP_CleanerMain wP_CleanerMain) {
        this.activity = wP_CleanerMain;
    }

    @Override
    public void onAdFailedToLoad(int i) {
        Log.e("mmm", "............Fail ADmob Small native :: ");
        // adPlaceholder is hidden and tempLayout is shown again, undoing the loader's swap.
        this.activity.adPlaceholder.setVisibility(View.GONE);
        this.activity.tempLayout.setVisibility(View.VISIBLE);
    }

}
