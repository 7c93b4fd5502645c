/*
 * Shows a small native ad in Gallary_Picture_Activity's adPlaceholder once the ads SDK delivers
 * it. On each load, the activity's previous nativeAd is destroyed and replaced, and tempLayout is
 * swapped for the placeholder. The small layout is then inflated and its asset views are
 * registered and filled through NativeAdViews. The ad is attached, and the view becomes the
 * placeholder's only child. GalleryPictureAdListener restores tempLayout when loading fails.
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
import com.torlera.whatweb.webscanstatussaver.Activity.Gallary_Picture_Activity;
import com.torlera.whatweb.webscanstatussaver.R;

public class GalleryPictureNativeAdLoader implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {

    public final Gallary_Picture_Activity activity;
    public GalleryPictureNativeAdLoader(Gallary_Picture_Activity galleryPictureActivity) {
        activity = galleryPictureActivity;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
        // Destroying the prior ad before overwriting nativeAd keeps only one live ad referenced by
        // the activity.
        if (activity.nativeAd != null) {
            activity.nativeAd.destroy();
        }
        activity.nativeAd = unifiedNativeAd;
        // The fallback is hidden on every success, so a load after an earlier failure brings the
        // ad back.
        activity.tempLayout.setVisibility(View.GONE);
        activity.adPlaceholder.setVisibility(View.VISIBLE);
        // With a null parent, adPlaceholder's default layout params apply when the view is added.
        UnifiedNativeAdView unifiedNativeAdView = (UnifiedNativeAdView) LayoutInflater.from(activity).inflate(R.layout.google_nattive_small, null);
        unifiedNativeAdView.setIconView(unifiedNativeAdView.findViewById(R.id.ad_app_icon));
        unifiedNativeAdView.setHeadlineView(unifiedNativeAdView.findViewById(R.id.ad_headline));
        unifiedNativeAdView.setBodyView(unifiedNativeAdView.findViewById(R.id.ad_body));
        unifiedNativeAdView.setCallToActionView(unifiedNativeAdView.findViewById(R.id.ad_call_to_action));
        // ad_headline must be a TextView for the cast. A null from the helper leaves the body
        // INVISIBLE, so it holds its space.
        if (NativeAdViews.setHeadlineAndGetBody(unifiedNativeAd, (TextView) unifiedNativeAdView.getHeadlineView()) == null) {
            unifiedNativeAdView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) NativeAdViews.showBodyView(unifiedNativeAdView, View.VISIBLE)).setText(unifiedNativeAd.getBody());
        }
        // the icon is read from the SDK's internal ad implementation
        if (unifiedNativeAd.getIcon() == null) {
            // Unlike the body and button, a missing icon is set GONE and its space collapses.
            unifiedNativeAdView.getIconView().setVisibility(View.GONE);
        } else {
            NativeAdViews.setIconDrawable((ImageView) unifiedNativeAdView.getIconView(), unifiedNativeAd.getIcon().getDrawable(), unifiedNativeAdView, View.VISIBLE);
        }
        if (unifiedNativeAd.getCallToAction() == null) {
            // ad_call_to_action must be a Button for the cast in the else branch.
            unifiedNativeAdView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            ((Button) NativeAdViews.showCallToActionView(unifiedNativeAdView, View.VISIBLE)).setText(unifiedNativeAd.getCallToAction());
        }
        unifiedNativeAdView.setNativeAd(unifiedNativeAd);
        // Clearing the placeholder first keeps a single ad view after repeated loads.
        activity.adPlaceholder.removeAllViews();
        activity.adPlaceholder.addView(unifiedNativeAdView);
        Log.e("mmm", "............Load ADmob Small native :: ");
    }
}
