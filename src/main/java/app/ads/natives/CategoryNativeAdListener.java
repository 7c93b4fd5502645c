/*
 * Renders each loaded native ad into the category screen's small ad slot. The activity's nativeAd
 * field is shared state: the previous ad is destroyed, and the new one takes its place. The slot
 * then replaces the fallback layout, a small ad view is inflated, and its asset views are
 * registered and filled one by one. The filled view is bound to the ad and swapped into the slot.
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
import com.torlera.whatweb.webscanstatussaver.QR.QR_Code_Category_Activity;
import com.torlera.whatweb.webscanstatussaver.R;

public class CategoryNativeAdListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final QR_Code_Category_Activity activity;

    public CategoryNativeAdListener(QR_Code_Category_Activity qR_Code_Category_Activity) {
        this.activity = qR_Code_Category_Activity;
    }


    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
        // Only a non-null earlier ad is destroyed, so the first load skips this step.
        if (this.activity.nativeAd != null) {
            this.activity.nativeAd.destroy();
        }
        this.activity.nativeAd = unifiedNativeAd;
        // These two visibility calls reverse those in CategoryAdFailListener, so a later success
        // after a failure shows the ad again.
        this.activity.tempLayout.setVisibility(View.GONE);
        this.activity.adPlaceholder.setVisibility(View.VISIBLE);
        UnifiedNativeAdView adView = (UnifiedNativeAdView) LayoutInflater.from(this.activity).inflate(R.layout.google_nattive_small, null);
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        // A null result from the headline helper hides the body with INVISIBLE, which still
        // reserves its space. Otherwise the body is made visible and given the ad's text.
        if (NativeAdViews.setHeadlineAndGetBody(unifiedNativeAd, (TextView) adView.getHeadlineView()) == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) NativeAdViews.showBodyView(adView, View.VISIBLE)).setText(unifiedNativeAd.getBody());
        }
        // The icon view is hidden with GONE when the ad carries no icon, and otherwise gets the
        // icon's drawable.
        if (unifiedNativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            NativeAdViews.setIconDrawable((ImageView) adView.getIconView(), unifiedNativeAd.getIcon().getDrawable(), adView, View.VISIBLE);
        }
        // When there is no call-to-action text, the button is made INVISIBLE rather than removed.
        if (unifiedNativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            ((Button) NativeAdViews.showCallToActionView(adView, View.VISIBLE)).setText(unifiedNativeAd.getCallToAction());
        }
        // The ad is bound only once all the views it uses have been set.
        adView.setNativeAd(unifiedNativeAd);
        // The old ad view is removed before the new one is added, so the slot never shows two ads.
        this.activity.adPlaceholder.removeAllViews();
        this.activity.adPlaceholder.addView(adView);
        Log.e("mmm", "............Load ADmob Small native :: ");
    }
}
