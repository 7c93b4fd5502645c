package app.ads.callbacks;

import android.util.Log;
import android.view.View;

import c.f.b.c.a.c_2;

import com.torlera.whatweb.webscanstatussaver.Activity.ImageDisplayActivity;

/**
 * Image display ad failure: collapse the placeholder and show the fallback layout.
 */
public class ImageDisplayAdFailListener extends c_2 {
    public final ImageDisplayActivity activity;

    public ImageDisplayAdFailListener(ImageDisplayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void t(int errorCode) {
        Log.e("mmm", "............Fail ADmob Small native :: ");
        activity.adPlaceholder.setVisibility(View.GONE);
        activity.tempLayout.setVisibility(View.VISIBLE);
    }
}
