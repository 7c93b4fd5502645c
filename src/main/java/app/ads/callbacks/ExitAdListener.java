/*
 * When a native ad fails to load for ExitActivity, this listener shows the activity's bigAdLayout
 * and hides the container it was given, logging the SDK's error code.
 */
package app.ads.callbacks;

import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.torlera.whatweb.webscanstatussaver.Activity.ExitActivity;

public class ExitAdListener extends AdListener {
    public final ExitActivity activity;
    public final FrameLayout container;


    public ExitAdListener(ExitActivity exitActivity, FrameLayout container) {
        this.activity = exitActivity;
        this.container = container;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        this.activity.bigAdLayout.setVisibility(View.VISIBLE);
        // Leaving the container GONE is the state that ExitNativeAdLoader checks before swapping
        // the two views back.
        container.setVisibility(View.GONE);
        Log.d(">>>>--mmm", " exite Admob Native ad failed to load:  errorCode - " + errorCode);
    }
}
