/*
 * Shows a small native ad in TabActivity's adPlaceholder when the ads SDK returns one. On each
 * load, the ad held in the activity's adHolder field is destroyed and replaced, and tempLayout
 * gives way to the placeholder. The small layout is then inflated, and its asset views are
 * registered and filled through NativeAdViews. The ad is attached, and the view becomes the
 * placeholder's only child. TabAdListener reverses the visibility swap on failure.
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
import com.torlera.whatweb.webscanstatussaver.Activity.TabActivity;
import com.torlera.whatweb.webscanstatussaver.R;

public class TabNativeAdLoader implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final TabActivity activity;

    public TabNativeAdLoader(TabActivity tabActivity) {
        this.activity = tabActivity;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
        // The earlier ad is destroyed before adHolder is overwritten, so the activity never keeps
        // two live ads.
        if (this.activity.adHolder != null) {
            this.activity.adHolder.destroy();
        }
        this.activity.adHolder = unifiedNativeAd;
        // The fallback is hidden on every success, even after a previous failure had shown it.
        this.activity.tempLayout.setVisibility(View.GONE);
        this.activity.adPlaceholder.setVisibility(View.VISIBLE);
        // A null parent means the root's XML params are ignored, and adPlaceholder's defaults
        // apply on addView.
        UnifiedNativeAdView unifiedNativeAdView = (UnifiedNativeAdView) LayoutInflater.from(this.activity).inflate(R.layout.google_nattive_small, null);
        unifiedNativeAdView.setIconView(unifiedNativeAdView.findViewById(R.id.ad_app_icon));
        unifiedNativeAdView.setHeadlineView(unifiedNativeAdView.findViewById(R.id.ad_headline));
        unifiedNativeAdView.setBodyView(unifiedNativeAdView.findViewById(R.id.ad_body));
        unifiedNativeAdView.setCallToActionView(unifiedNativeAdView.findViewById(R.id.ad_call_to_action));
        // The layout's ad_headline must be a TextView for this cast. A null return leaves the body
        // INVISIBLE, keeping its space.
        if (NativeAdViews.setHeadlineAndGetBody(unifiedNativeAd, (TextView) unifiedNativeAdView.getHeadlineView()) == null) {
            unifiedNativeAdView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) NativeAdViews.showBodyView(unifiedNativeAdView, View.VISIBLE)).setText(unifiedNativeAd.getBody());
        }
        // the icon is read from the SDK's internal ad implementation
        if (unifiedNativeAd.getIcon() == null) {
            // A missing icon is set GONE, collapsing its space, whereas the body and button only
            // turn INVISIBLE.
            unifiedNativeAdView.getIconView().setVisibility(View.GONE);
        } else {
            NativeAdViews.setIconDrawable((ImageView) unifiedNativeAdView.getIconView(), unifiedNativeAd.getIcon().getDrawable(), unifiedNativeAdView, View.VISIBLE);
        }
        if (unifiedNativeAd.getCallToAction() == null) {
            // ad_call_to_action must be a Button, since the else branch casts it.
            unifiedNativeAdView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            ((Button) NativeAdViews.showCallToActionView(unifiedNativeAdView, View.VISIBLE)).setText(unifiedNativeAd.getCallToAction());
        }
        unifiedNativeAdView.setNativeAd(unifiedNativeAd);
        // The placeholder is emptied first, so repeated loads show one ad view.
        this.activity.adPlaceholder.removeAllViews();
        this.activity.adPlaceholder.addView(unifiedNativeAdView);
        Log.e("mmm", "............Load ADmob Small native :: ");
    }

}
