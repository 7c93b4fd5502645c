package app.ads.callbacks;

import android.util.Log;
import android.view.View;

import c.f.b.c.a.c_2;

import com.torlera.whatweb.webscanstatussaver.Activity.Image_DoneActivity;

/**
 * Image done ad failure: the placeholder is collapsed and the fallback layout shown.
 */
public class ImageDoneAdFailListener extends c_2 {
    public final Image_DoneActivity activity;

    public ImageDoneAdFailListener(Image_DoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void t(int errorCode) {
        Log.e("mmm", "............Fail ADmob Small native :: ");
        activity.adPlaceholder.setVisibility(View.GONE);
        activity.tempLayout.setVisibility(View.VISIBLE);
    }
}
