/*
 * When a native ad fails to load for TabActivity, this listener hides adPlaceholder and shows
 * tempLayout, undoing TabNativeAdLoader's swap.
 */
package app.ads.callbacks;

import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.torlera.whatweb.webscanstatussaver.Activity.TabActivity;

public class TabAdListener extends AdListener {
    public final TabActivity activity;

    public TabAdListener(TabActivity tabActivity) {
        this.activity = tabActivity;
    }

    @Override
    public void onAdFailedToLoad(int i) {
        Log.e("mmm", "............Fail ADmob Small native :: ");
        // GONE lets tempLayout take over the placeholder's space in the layout.
        activity.adPlaceholder.setVisibility(View.GONE);
        activity.tempLayout.setVisibility(View.VISIBLE);
    }

}
