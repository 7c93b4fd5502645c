/*
 * Failure callback for the home screen's native ad: it shows the activity's bigAdContainer,
 * collapses the given FrameLayout and logs the error code.
 */
package app.ads.callbacks;

import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;

import com.torlera.whatweb.webscanstatussaver.Activity.MainActivity;

public class MainAdFailListener extends AdListener {
    public final MainActivity activity;
    public final FrameLayout layout;

    public MainAdFailListener(MainActivity activity, FrameLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        activity.bigAdContainer.setVisibility(View.VISIBLE);
        // MainAdLoadedListener looks for this GONE state on a later success and swaps the two
        // views back.
        layout.setVisibility(View.GONE);
        Log.e(">>>>--mmm", " home Admob Native ad failed to load: " + errorCode);
    }
}
