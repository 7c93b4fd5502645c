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
import com.torlera.whatweb.webscanstatussaver.Activity.Gallery_Main_Activity;
import com.torlera.whatweb.webscanstatussaver.R;

/**
 * Native-ad load callback for Gallery_Main_Activity. tempLayout is the fallback, and adPlaceholder
 * receives the inflated ad.
 */
public class GalleryMainNativeAdLoader implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final Gallery_Main_Activity activity;

    public GalleryMainNativeAdLoader(Gallery_Main_Activity gallery_Main_Activity) {
        this.activity = gallery_Main_Activity;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
        // The previous ad is destroyed before nativeAd is overwritten, so one live ad is kept.
        if (this.activity.nativeAd != null) {
            this.activity.nativeAd.destroy();
        }
        this.activity.nativeAd = unifiedNativeAd;
        // The fallback is hidden and adPlaceholder is shown on each load, the reverse of the failure
        // path.
        this.activity.tempLayout.setVisibility(View.GONE);
        this.activity.adPlaceholder.setVisibility(View.VISIBLE);
        // A null parent means the root's params are ignored, and adPlaceholder's defaults apply when it
        // is added.
        UnifiedNativeAdView unifiedNativeAdView = (UnifiedNativeAdView) LayoutInflater.from(this.activity).inflate(R.layout.google_nattive_small, null);
        unifiedNativeAdView.setIconView(unifiedNativeAdView.findViewById(R.id.ad_app_icon));
        unifiedNativeAdView.setHeadlineView(unifiedNativeAdView.findViewById(R.id.ad_headline));
        unifiedNativeAdView.setBodyView(unifiedNativeAdView.findViewById(R.id.ad_body));
        unifiedNativeAdView.setCallToActionView(unifiedNativeAdView.findViewById(R.id.ad_call_to_action));
        // With no body, INVISIBLE keeps the small layout's height steady.
        if (NativeAdViews.setHeadlineAndGetBody(unifiedNativeAd, (TextView) unifiedNativeAdView.getHeadlineView()) == null) {
            unifiedNativeAdView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) NativeAdViews.showBodyView(unifiedNativeAdView, View.VISIBLE)).setText(unifiedNativeAd.getBody());
        }
        // the icon is read from the SDK's internal ad implementation
        if (unifiedNativeAd.getIcon() == null) {
            // GONE collapses the icon slot for ads without an icon.
            unifiedNativeAdView.getIconView().setVisibility(View.GONE);
        } else {
            NativeAdViews.setIconDrawable((ImageView) unifiedNativeAdView.getIconView(), unifiedNativeAd.getIcon().getDrawable(), unifiedNativeAdView, View.VISIBLE);
        }
        if (unifiedNativeAd.getCallToAction() == null) {
            // The button is hidden but its slot is kept when there is no call-to-action text.
            unifiedNativeAdView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            ((Button) NativeAdViews.showCallToActionView(unifiedNativeAdView, View.VISIBLE)).setText(unifiedNativeAd.getCallToAction());
        }
        // The ad is bound after every asset view is registered and filled.
        unifiedNativeAdView.setNativeAd(unifiedNativeAd);
        // adPlaceholder is cleared so only the newest ad view remains.
        this.activity.adPlaceholder.removeAllViews();
        this.activity.adPlaceholder.addView(unifiedNativeAdView);
        Log.e("mmm", "............Load ADmob Small native :: ");
    }
}
