/*
 * When a native ad fails to load for Gallary_Picture_Activity, this listener hides the ad
 * placeholder and shows tempLayout, reversing what GalleryPictureNativeAdLoader does on success.
 */
package app.ads.callbacks;

import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.torlera.whatweb.webscanstatussaver.Activity.Gallary_Picture_Activity;

public class GalleryPictureAdListener extends AdListener {
    public final Gallary_Picture_Activity activity;

    public GalleryPictureAdListener(Gallary_Picture_Activity galleryPictureActivity) {
        activity = galleryPictureActivity;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        Log.e("mmm", "............Fail ADmob Small native :: ");
        // GONE removes the placeholder from layout, so tempLayout takes its space.
        activity.adPlaceholder.setVisibility(View.GONE);
        activity.tempLayout.setVisibility(View.VISIBLE);
    }


}
