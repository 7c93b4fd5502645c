/*
 * Fills the small native ad layout with a loaded ad and puts it in the image display activity's
 * adPlaceholder. The activity's nativeAd field holds the current ad. The old ad is destroyed and
 * the new one stored, then tempLayout is hidden and the placeholder shown on every load, which
 * undoes any earlier failure. Each asset view is registered, then filled or hidden per field, and
 * setNativeAd binds them before the view is attached.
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
import com.torlera.whatweb.webscanstatussaver.Activity.ImageDisplayActivity;
import com.torlera.whatweb.webscanstatussaver.R;

public class ImageDisplayAdLoadedListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final ImageDisplayActivity activity;

    public ImageDisplayAdLoadedListener(ImageDisplayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
        // Destroying the ad being replaced releases it; after the assignment below, no reference
        // to it remains here.
        if (activity.nativeAd != null) {
            activity.nativeAd.destroy();
        }
        activity.nativeAd = nativeAd;

        activity.tempLayout.setVisibility(View.GONE);
        activity.adPlaceholder.setVisibility(View.VISIBLE);
        // A null parent means the layout root's own layout attributes are dropped when it is
        // inflated.
        UnifiedNativeAdView googleNativeView = (UnifiedNativeAdView) LayoutInflater.from(activity).inflate(R.layout.google_nattive_small, null);
        googleNativeView.setIconView(googleNativeView.findViewById(R.id.ad_app_icon));
        googleNativeView.setHeadlineView(googleNativeView.findViewById(R.id.ad_headline));
        googleNativeView.setBodyView(googleNativeView.findViewById(R.id.ad_body));
        googleNativeView.setCallToActionView(googleNativeView.findViewById(R.id.ad_call_to_action));

        if (NativeAdViews.setHeadlineAndGetBody(nativeAd, (TextView) googleNativeView.getHeadlineView()) == null) {
            // INVISIBLE keeps the body's space in the layout, whereas an absent icon is collapsed
            // with GONE.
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


        // Binding comes after all assets are set, so the ad is tied to the filled views.
        googleNativeView.setNativeAd(nativeAd);
        // Removing the old children first keeps a single ad view in the placeholder.
        activity.adPlaceholder.removeAllViews();
        activity.adPlaceholder.addView(googleNativeView);
        Log.e("mmm", "............Load ADmob Small native :: ");
    }
}
