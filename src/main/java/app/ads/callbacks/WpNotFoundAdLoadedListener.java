/*
 * Renders a loaded native ad with the small ad layout and puts it in the WP_NotFound activity's
 * adPlaceholder. The activity's nativeAdHolder field carries the current ad: the old one is
 * destroyed and the new one stored. tempLayout is then hidden and the placeholder shown, which
 * reverses WpNotFoundAdFailListener. Asset views are registered, filled or hidden per ad field,
 * bound through setNativeAd and only then attached.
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
import com.torlera.whatweb.webscanstatussaver.Activity.WP_NotFound;
import com.torlera.whatweb.webscanstatussaver.R;

public class WpNotFoundAdLoadedListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final WP_NotFound activity;

    public WpNotFoundAdLoadedListener(WP_NotFound activity) {
        this.activity = activity;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
        // The previously shown ad is released before its only reference here is replaced.
        if (activity.nativeAdHolder != null) {
            activity.nativeAdHolder.destroy();
        }
        activity.nativeAdHolder = nativeAd;

        activity.tempLayout.setVisibility(View.GONE);
        activity.adPlaceholder.setVisibility(View.VISIBLE);
        // No parent is given, so the inflated root's layout attributes are ignored and the
        // placeholder's defaults apply once it is added.
        UnifiedNativeAdView googleNativeView = (UnifiedNativeAdView) LayoutInflater.from(activity).inflate(R.layout.google_nattive_small, null);
        googleNativeView.setIconView(googleNativeView.findViewById(R.id.ad_app_icon));
        googleNativeView.setHeadlineView(googleNativeView.findViewById(R.id.ad_headline));
        googleNativeView.setBodyView(googleNativeView.findViewById(R.id.ad_body));
        googleNativeView.setCallToActionView(googleNativeView.findViewById(R.id.ad_call_to_action));

        if (NativeAdViews.setHeadlineAndGetBody(nativeAd, (TextView) googleNativeView.getHeadlineView()) == null) {
            // INVISIBLE keeps the missing body's space reserved, whereas an absent icon is
            // collapsed with GONE below.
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


        // Runs after all asset views are registered and filled, so binding sees the final views.
        googleNativeView.setNativeAd(nativeAd);
        // Removing existing children first keeps a single ad view in the placeholder.
        activity.adPlaceholder.removeAllViews();
        activity.adPlaceholder.addView(googleNativeView);
        Log.e("mmm", "............Load ADmob Small native :: ");
    }
}
