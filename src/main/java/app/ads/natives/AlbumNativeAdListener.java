/*
 * Fills the album screen's small native ad slot whenever an ad arrives. The ad the activity held
 * before is destroyed and replaced, the fallback layout gives way to the slot, and a small ad
 * layout is inflated with its headline, body, icon and call-to-action views registered. Each
 * optional asset is shown when present and hidden when absent. Then the ad is bound to the view,
 * and that view replaces whatever the slot held.
 */
package app.ads.natives;

import android.util.Log;
import android.view.View;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.helpers.NativeAdViews;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.torlera.whatweb.webscanstatussaver.QR.My_AlbumCode;
import com.torlera.whatweb.webscanstatussaver.R;

public class AlbumNativeAdListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final My_AlbumCode activity;

    public AlbumNativeAdListener(My_AlbumCode activity) {
        this.activity = activity;
    }



    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
        // The old ad is destroyed before its reference is overwritten, so the activity keeps only
        // the newest ad.
        if (this.activity.nativeAd != null) {
            this.activity.nativeAd.destroy();
        }
        this.activity.nativeAd = unifiedNativeAd;
        // The fallback layout is hidden and the ad slot is shown.
        this.activity.tempLayout.setVisibility(View.GONE);
        this.activity.adPlaceholder.setVisibility(View.VISIBLE);
        // The layout is inflated with no parent and attaches to the slot only through addView at
        // the end.
        UnifiedNativeAdView adView = (UnifiedNativeAdView) LayoutInflater.from(this.activity).inflate(R.layout.google_nattive_small, null);
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        // When the headline binding returns null, the body is set to INVISIBLE, which keeps
        // its space in the layout.
        if (NativeAdViews.setHeadlineAndGetBody(unifiedNativeAd, (TextView) adView.getHeadlineView()) == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) NativeAdViews.showBodyView(adView, View.VISIBLE)).setText(unifiedNativeAd.getBody());
        }
        // A missing icon uses GONE so its space collapses, while a missing body or call to action
        // uses INVISIBLE and keeps its space.
        if (unifiedNativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            NativeAdViews.setIconDrawable((ImageView) adView.getIconView(), unifiedNativeAd.getIcon().getDrawable(), adView, View.VISIBLE);
        }
        // With no call-to-action text, the button stays in the layout but is not drawn.
        if (unifiedNativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            ((Button) NativeAdViews.showCallToActionView(adView, View.VISIBLE)).setText(unifiedNativeAd.getCallToAction());
        }
        // setNativeAd comes after every asset view is registered and filled, so the ad is tied to
        // the finished views.
        adView.setNativeAd(unifiedNativeAd);
        // Clearing the slot first means repeated loads leave at most one ad view in it.
        this.activity.adPlaceholder.removeAllViews();
        this.activity.adPlaceholder.addView(adView);
        Log.e("mmm", "............Load ADmob Small native :: ");
    }
}
