/*
 * On a native ad load failure, shows the guide's tempLayoutBig and collapses the given ad
 * container with GONE.
 */
package app.ads.callbacks;

import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;

import com.torlera.whatweb.webscanstatussaver.Activity.How_ToUse_Guide;

public class HowToUseAdFailListener extends AdListener {
    public final How_ToUse_Guide guide;
    public final FrameLayout layout;

    public HowToUseAdFailListener(How_ToUse_Guide guide, FrameLayout layout) {
        this.guide = guide;
        this.layout = layout;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        guide.tempLayoutBig.setVisibility(View.VISIBLE);
        // HowToUseAdLoadedListener checks for this GONE state on a later successful load and swaps
        // the two views back.
        layout.setVisibility(View.GONE);
        Log.e("mmm", "Admob Native ad failed to load: ");
    }
}
