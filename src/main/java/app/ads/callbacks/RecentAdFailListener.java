/*
 * When the small native ad for Recent_status_Activity fails to load, this hides the ad placeholder
 * and shows adContainer instead. It is the exact reverse of the swap that RecentNativeAdListener
 * makes on success.
 */
package app.ads.callbacks;

import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.torlera.whatweb.webscanstatussaver.Activity.Recent_status_Activity;

public class RecentAdFailListener extends AdListener {
    public final Recent_status_Activity activity;

    public RecentAdFailListener(Recent_status_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        Log.e("mmm","............Fail ADmob Small native :: ");
        activity.adPlaceholder.setVisibility(View.GONE);
        activity.adContainer.setVisibility(View.VISIBLE);
    }
}
