/*
 * Handles a loaded native ad for the QR generate screen by building a small ad view and placing it
 * in the activity's ad slot. Any ad already stored in the activity's nativeAd field is destroyed
 * before the new one is stored. Visibility moves from the fallback layout to the slot. The ad's
 * headline, body, icon and call to action are then applied, with the absent ones hidden, before
 * the ad is bound and the view is inserted.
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
import com.torlera.whatweb.webscanstatussaver.QR.QR_Code_GenerateActivity;
import com.torlera.whatweb.webscanstatussaver.R;

public class GenerateNativeAdListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final QR_Code_GenerateActivity activity;

    public GenerateNativeAdListener(QR_Code_GenerateActivity qR_Code_GenerateActivity) {
        this.activity = qR_Code_GenerateActivity;
    }


    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
        // The prior ad must be destroyed here, because its reference is lost on the next line.
        if (this.activity.nativeAd != null) {
            this.activity.nativeAd.destroy();
        }
        this.activity.nativeAd = unifiedNativeAd;
        // The fallback is hidden and the slot shown on every success, which undoes any earlier
        // failure handling.
        this.activity.tempLayout.setVisibility(View.GONE);
        this.activity.adPlaceholder.setVisibility(View.VISIBLE);
        // Inflating with a null parent leaves layout params to the slot, which receives the view
        // later.
        UnifiedNativeAdView adView = (UnifiedNativeAdView) LayoutInflater.from(this.activity).inflate(R.layout.google_nattive_small, null);
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        // The headline helper's return value decides the body: null leaves the body INVISIBLE,
        // while anything else shows it filled with the ad's body text.
        if (NativeAdViews.setHeadlineAndGetBody(unifiedNativeAd, (TextView) adView.getHeadlineView()) == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) NativeAdViews.showBodyView(adView, View.VISIBLE)).setText(unifiedNativeAd.getBody());
        }
        // An absent icon collapses with GONE, whereas the body and button below keep their space.
        if (unifiedNativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            NativeAdViews.setIconDrawable((ImageView) adView.getIconView(), unifiedNativeAd.getIcon().getDrawable(), adView, View.VISIBLE);
        }
        if (unifiedNativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            ((Button) NativeAdViews.showCallToActionView(adView, View.VISIBLE)).setText(unifiedNativeAd.getCallToAction());
        }
        // The ad is bound after all its asset views are populated.
        adView.setNativeAd(unifiedNativeAd);
        // Emptying the slot first stops ad views from piling up over repeated loads.
        this.activity.adPlaceholder.removeAllViews();
        this.activity.adPlaceholder.addView(adView);
        Log.e("mmm", "............Load ADmob Small native :: ");
    }
}
