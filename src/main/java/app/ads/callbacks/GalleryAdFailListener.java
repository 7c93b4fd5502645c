/*
 * Ad failure callback for the gallery screen: it logs an error, collapses the activity's
 * adPlaceholder with GONE and shows its tempLayout in that spot.
 */
package app.ads.callbacks;

import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdListener;

import com.torlera.whatweb.webscanstatussaver.Activity.Gallery_Main_Activity;

public class GalleryAdFailListener extends AdListener {
    public final Gallery_Main_Activity activity;

    public GalleryAdFailListener(Gallery_Main_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(int i) {
        Log.e("mmm", "............Fail ADmob Small native :: ");
        activity.adPlaceholder.setVisibility(View.GONE);
        activity.tempLayout.setVisibility(View.VISIBLE);
    }
}
