package app.ads.callbacks;

import android.util.Log;
import android.view.View;

import c.f.b.c.a.c_2;

import com.torlera.whatweb.webscanstatussaver.Activity.WP_NotFound;

/**
 * Not-found screen ad failure: the placeholder is collapsed and the fallback layout shown.
 */
public class WpNotFoundAdFailListener extends c_2 {
    public final WP_NotFound activity;

    public WpNotFoundAdFailListener(WP_NotFound activity) {
        this.activity = activity;
    }

    @Override
    public void t(int i) {
        Log.e("mmm", "............Fail ADmob Small native :: ");
        activity.adPlaceholder.setVisibility(View.GONE);
        activity.tempLayout.setVisibility(View.VISIBLE);
    }
}
