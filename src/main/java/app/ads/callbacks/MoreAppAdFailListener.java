/*
 * Native ad failure callback for the more-apps screen: it logs an error, collapses adPlaceholder
 * with GONE and shows tempLayout instead.
 */
package app.ads.callbacks;

import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdListener;

import com.torlera.whatweb.webscanstatussaver.Activity.More_AppActivity;

public class MoreAppAdFailListener extends AdListener {
    public final More_AppActivity activity;

    public MoreAppAdFailListener(More_AppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        Log.e("mmm", "............Fail ADmob Small native :: ");
        activity.adPlaceholder.setVisibility(View.GONE);
        activity.tempLayout.setVisibility(View.VISIBLE);
    }
}
