/*
 * Places each loaded native ad into the QR detail screen's small ad slot. The ad held in the
 * activity's nativeAd field is destroyed and replaced by the new one. A small ad layout is
 * inflated, and its headline, body, icon and call-to-action views are registered. Each asset is
 * shown when the ad has it and hidden otherwise. The ad is then bound, and the view takes the
 * slot's only place.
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
import com.torlera.whatweb.webscanstatussaver.QR.QR_CodeDetail_Activity;
import com.torlera.whatweb.webscanstatussaver.R;

public class QrDetailNativeAdListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final QR_CodeDetail_Activity activity;

    public QrDetailNativeAdListener(QR_CodeDetail_Activity qR_CodeDetail_Activity) {
        this.activity = qR_CodeDetail_Activity;
    }



    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
        // The first load finds nativeAd null and skips the destroy. Later loads free the ad they
        // replace.
        if (this.activity.nativeAd != null) {
            this.activity.nativeAd.destroy();
        }
        this.activity.nativeAd = unifiedNativeAd;
        // GONE hides the fallback layout and VISIBLE shows the ad slot, the reverse of the
        // failure listener.
        this.activity.tempLayout.setVisibility(View.GONE);
        this.activity.adPlaceholder.setVisibility(View.VISIBLE);
        // The view is inflated without a parent and is attached through addView after it is
        // filled.
        UnifiedNativeAdView adView = (UnifiedNativeAdView) LayoutInflater.from(this.activity).inflate(R.layout.google_nattive_small, null);
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        // When the headline helper returns null, the body becomes INVISIBLE and keeps its space.
        // Otherwise the body is made visible and shows the ad's body text.
        if (NativeAdViews.setHeadlineAndGetBody(unifiedNativeAd, (TextView) adView.getHeadlineView()) == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) NativeAdViews.showBodyView(adView, View.VISIBLE)).setText(unifiedNativeAd.getBody());
        }
        // The missing-icon case uses GONE, so the layout closes the icon's space.
        if (unifiedNativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            NativeAdViews.setIconDrawable((ImageView) adView.getIconView(), unifiedNativeAd.getIcon().getDrawable(), adView, View.VISIBLE);
        }
        // A missing call to action leaves the button INVISIBLE, so the layout keeps its size.
        if (unifiedNativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            ((Button) NativeAdViews.showCallToActionView(adView, View.VISIBLE)).setText(unifiedNativeAd.getCallToAction());
        }
        // The ad is bound after all views are filled, because the views must be registered first.
        adView.setNativeAd(unifiedNativeAd);
        // Any earlier ad view is removed so that only this one shows.
        this.activity.adPlaceholder.removeAllViews();
        this.activity.adPlaceholder.addView(adView);
        Log.e("mmm", "............Load ADmob Small native :: ");
    }
}
