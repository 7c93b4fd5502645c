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
import com.torlera.whatweb.webscanstatussaver.Activity.WP_CleanerMain;
import com.torlera.whatweb.webscanstatussaver.R;

/**
 * Native-ad load callback for WP_CleanerMain. Here tempLayout is the fallback view and adPlaceholder
 * is the container that receives the ad.
 */
public class WPCleanerNativeAdLoader implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final WP_CleanerMain activity;

    public WPCleanerNativeAdLoader(WP_CleanerMain wP_CleanerMain) {
        this.activity = wP_CleanerMain;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
        // The prior ad is destroyed before nativeAd is reassigned.
        if (this.activity.nativeAd != null) {
            this.activity.nativeAd.destroy();
        }
        this.activity.nativeAd = unifiedNativeAd;
        // tempLayout is hidden and adPlaceholder is shown on every load. WPCleanerAdListener
        // reverses this.
        this.activity.tempLayout.setVisibility(View.GONE);
        this.activity.adPlaceholder.setVisibility(View.VISIBLE);
        // The null parent means adPlaceholder's default params apply on addView.
        UnifiedNativeAdView unifiedNativeAdView = (UnifiedNativeAdView) LayoutInflater.from(this.activity).inflate(R.layout.google_nattive_small, null);
        unifiedNativeAdView.setIconView(unifiedNativeAdView.findViewById(R.id.ad_app_icon));
        unifiedNativeAdView.setHeadlineView(unifiedNativeAdView.findViewById(R.id.ad_headline));
        unifiedNativeAdView.setBodyView(unifiedNativeAdView.findViewById(R.id.ad_body));
        unifiedNativeAdView.setCallToActionView(unifiedNativeAdView.findViewById(R.id.ad_call_to_action));
        // A missing body stays INVISIBLE, so its space is kept.
        if (NativeAdViews.setHeadlineAndGetBody(unifiedNativeAd, (TextView) unifiedNativeAdView.getHeadlineView()) == null) {
            unifiedNativeAdView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) NativeAdViews.showBodyView(unifiedNativeAdView, View.VISIBLE)).setText(unifiedNativeAd.getBody());
        }
        // the icon is read from the SDK's internal ad implementation
        if (unifiedNativeAd.getIcon() == null) {
            // The icon slot is collapsed when the ad has no icon.
            unifiedNativeAdView.getIconView().setVisibility(View.GONE);
        } else {
            NativeAdViews.setIconDrawable((ImageView) unifiedNativeAdView.getIconView(), unifiedNativeAd.getIcon().getDrawable(), unifiedNativeAdView, View.VISIBLE);
        }
        if (unifiedNativeAd.getCallToAction() == null) {
            // The button is hidden but keeps its space when there is no call-to-action text.
            unifiedNativeAdView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            ((Button) NativeAdViews.showCallToActionView(unifiedNativeAdView, View.VISIBLE)).setText(unifiedNativeAd.getCallToAction());
        }
        // The ad is bound only once all assets are registered and filled.
        unifiedNativeAdView.setNativeAd(unifiedNativeAd);
        // adPlaceholder is cleared so repeated loads show a single ad view.
        this.activity.adPlaceholder.removeAllViews();
        this.activity.adPlaceholder.addView(unifiedNativeAdView);
        Log.e("mmm", "............Load ADmob Small native :: ");
    }
}
