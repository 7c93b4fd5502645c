/*
 * Failure callback for the native ad on the image done screen: it logs an error, collapses
 * adPlaceholder and shows tempLayout in its place.
 */
package app.ads.callbacks;

import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdListener;

import com.torlera.whatweb.webscanstatussaver.Activity.Image_DoneActivity;

public class ImageDoneAdFailListener extends AdListener {
    public final Image_DoneActivity activity;

    public ImageDoneAdFailListener(Image_DoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        Log.e("mmm", "............Fail ADmob Small native :: ");
        activity.adPlaceholder.setVisibility(View.GONE);
        activity.tempLayout.setVisibility(View.VISIBLE);
    }
}
