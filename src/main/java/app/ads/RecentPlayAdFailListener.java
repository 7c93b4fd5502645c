package app.ads;

import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdListener;

import com.torlera.whatweb.webscanstatussaver.Recentstatus_playActivity;

/**
 * On a failed load this hides the ad placeholder and shows the temporary layout instead, undoing
 * what the loader shows.
 */
public class RecentPlayAdFailListener extends AdListener {

    // Activity reference to access UI elements
    public final Recentstatus_playActivity activity;

    // Constructor to initialize the activity reference
    public RecentPlayAdFailListener(Recentstatus_playActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // The error code is not used; every failure is handled the same way.
        Log.e("mmm", "............Fail ADmob Small native :: ");

        // Hide the placeholder when ad fails to load
        activity.adPlaceholder.setVisibility(View.GONE);

        // Show the temporary layout in case ad fails to load
        activity.tempLayout.setVisibility(View.VISIBLE);
    }
}
