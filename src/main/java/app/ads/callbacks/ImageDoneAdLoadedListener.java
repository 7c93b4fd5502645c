/*
 * Renders a loaded native ad with the small ad layout inside the image done activity's
 * adPlaceholder. The activity's nativeAd field is the shared slot: the ad in it is destroyed
 * before the new one is stored. Then tempLayout is hidden and the placeholder shown, which
 * reverses what ImageDoneAdFailListener did on a failure. Asset views are registered, filled or
 * hidden according to which ad fields are present, bound with setNativeAd and attached last.
 */
package app.ads.callbacks;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.helpers.NativeAdViews;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.torlera.whatweb.webscanstatussaver.Activity.Image_DoneActivity;
import com.torlera.whatweb.webscanstatussaver.R;

public class ImageDoneAdLoadedListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final Image_DoneActivity activity;


    public ImageDoneAdLoadedListener(Image_DoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
        // The ad held from an earlier load is released here, since the assignment below drops the
        // only reference this code has to it.
        if (activity.nativeAd != null) {
            activity.nativeAd.destroy();
        }
        activity.nativeAd = nativeAd;
        activity.tempLayout.setVisibility(View.GONE);
        activity.adPlaceholder.setVisibility(View.VISIBLE);
        // No parent is passed, so attributes on the layout's root are ignored and the
        // placeholder's defaults apply once it is added.
        UnifiedNativeAdView googleNativeView = (UnifiedNativeAdView) LayoutInflater.from(activity).inflate(R.layout.google_nattive_small, null);
        googleNativeView.setIconView(googleNativeView.findViewById(R.id.ad_app_icon));
        googleNativeView.setHeadlineView(googleNativeView.findViewById(R.id.ad_headline));
        googleNativeView.setBodyView(googleNativeView.findViewById(R.id.ad_body));
        googleNativeView.setCallToActionView(googleNativeView.findViewById(R.id.ad_call_to_action));

        if (NativeAdViews.setHeadlineAndGetBody(nativeAd, (TextView) googleNativeView.getHeadlineView()) == null) {
            // A missing body stays INVISIBLE so its space is kept, while a missing icon below is
            // collapsed with GONE.
            googleNativeView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) NativeAdViews.showBodyView(googleNativeView, View.VISIBLE)).setText(nativeAd.getBody());
        }

        if (nativeAd.getIcon() == null) {
            googleNativeView.getIconView().setVisibility(View.GONE);
        } else {
            NativeAdViews.setIconDrawable(((ImageView) googleNativeView.getIconView()), nativeAd.getIcon().getDrawable(), googleNativeView, View.VISIBLE);
        }

        if (nativeAd.getCallToAction() == null) {
            googleNativeView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            ((Button) NativeAdViews.showCallToActionView(googleNativeView, View.VISIBLE)).setText(nativeAd.getCallToAction());
        }


        // This follows all asset registration and filling, so the ad binds to views that are
        // already complete.
        googleNativeView.setNativeAd(nativeAd);
        // Emptying the placeholder first leaves only the new ad view inside it.
        activity.adPlaceholder.removeAllViews();
        activity.adPlaceholder.addView(googleNativeView);
        Log.e("mmm", "............Load ADmob Small native :: ");
    }
}
