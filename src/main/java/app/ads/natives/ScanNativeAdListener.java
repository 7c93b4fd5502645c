/*
 * Shows each loaded native ad in the scan screen's small ad slot. The previous ad, kept in the
 * activity's nativeAd field, is destroyed before the new one is stored there. The fallback layout
 * is hidden and the slot revealed, and then a small ad view is inflated and its four asset views
 * are registered. Each asset is filled or hidden by presence before the ad is bound and the view
 * replaces the slot's contents.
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
import com.torlera.whatweb.webscanstatussaver.QR.QR_CodeScan_Activity;
import com.torlera.whatweb.webscanstatussaver.R;

public class ScanNativeAdListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final QR_CodeScan_Activity activity;

    public ScanNativeAdListener(QR_CodeScan_Activity qR_CodeScan_Activity) {
        this.activity = qR_CodeScan_Activity;
    }


    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
        // The stored ad is destroyed before it is overwritten, so each reload frees the one it
        // replaces.
        if (this.activity.nativeAd != null) {
            this.activity.nativeAd.destroy();
        }
        this.activity.nativeAd = unifiedNativeAd;
        // These calls undo what ScanAdFailListener set, so a success after a failure brings the ad
        // back.
        this.activity.tempLayout.setVisibility(View.GONE);
        this.activity.adPlaceholder.setVisibility(View.VISIBLE);
        UnifiedNativeAdView adView = (UnifiedNativeAdView) LayoutInflater.from(this.activity).inflate(R.layout.google_nattive_small, null);
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        // A null return from the headline helper leaves the body INVISIBLE. Any other return shows
        // the body with the ad's text.
        if (NativeAdViews.setHeadlineAndGetBody(unifiedNativeAd, (TextView) adView.getHeadlineView()) == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) NativeAdViews.showBodyView(adView, View.VISIBLE)).setText(unifiedNativeAd.getBody());
        }
        // The icon's space collapses with GONE when the ad has none. Otherwise the icon's drawable
        // is set.
        if (unifiedNativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            NativeAdViews.setIconDrawable((ImageView) adView.getIconView(), unifiedNativeAd.getIcon().getDrawable(), adView, View.VISIBLE);
        }
        // The button stays in the layout but is hidden when the ad supplies no call-to-action
        // text.
        if (unifiedNativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            ((Button) NativeAdViews.showCallToActionView(adView, View.VISIBLE)).setText(unifiedNativeAd.getCallToAction());
        }
        // Binding comes last, once every registered view holds its content.
        adView.setNativeAd(unifiedNativeAd);
        // The slot is cleared before the add, which keeps a single ad view in it.
        this.activity.adPlaceholder.removeAllViews();
        this.activity.adPlaceholder.addView(adView);
        Log.e("mmm", "............Load ADmob Small native :: ");
    }
}
