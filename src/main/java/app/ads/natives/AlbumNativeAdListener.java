package app.ads.natives;

import android.util.Log;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.helpers.NativeAdViews;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.torlera.whatweb.webscanstatussaver.QR.My_AlbumCode;
import com.torlera.whatweb.webscanstatussaver.R;

/**
 * Shows a loaded small native ad in the album screen's placeholder, replacing any earlier ad.
 */
public class AlbumNativeAdListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final My_AlbumCode activity;

    public AlbumNativeAdListener(My_AlbumCode activity) {
        this.activity = activity;
    }



    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
        // The previous ad is destroyed before the reference is overwritten, so only one loaded ad
        // is held at a time.
        UnifiedNativeAd unifiedNativeAd2 = this.activity.nativeAd;
        if (unifiedNativeAd2 != null) {
            unifiedNativeAd2.destroy();
        }
        this.activity.nativeAd = unifiedNativeAd;
        // Visibility 8 is GONE and 0 is VISIBLE: the fallback layout is hidden and the ad slot is
        // shown.
        this.activity.tempLayout.setVisibility(8);
        this.activity.adPlaceholder.setVisibility(0);
        UnifiedNativeAdView adView = (UnifiedNativeAdView) LayoutInflater.from(this.activity).inflate(R.layout.google_nattive_small, null);
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        // When the headline binding returns null, the body is set to INVISIBLE (4), which keeps
        // its space in the layout.
        if (NativeAdViews.setHeadlineAndGetBody(unifiedNativeAd, (TextView) adView.getHeadlineView()) == null) {
            adView.getBodyView().setVisibility(4);
        } else {
            ((TextView) NativeAdViews.showBodyView(adView, 0)).setText(unifiedNativeAd.getBody());
        }
        // A missing icon is set to GONE, while a missing call to action below only becomes
        // INVISIBLE.
        if (unifiedNativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(8);
        } else {
            NativeAdViews.setIconDrawable((ImageView) adView.getIconView(), unifiedNativeAd.getIcon().getDrawable(), adView, 0);
        }
        if (unifiedNativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(4);
        } else {
            ((Button) NativeAdViews.showCallToActionView(adView, 0)).setText(unifiedNativeAd.getCallToAction());
        }
        // The ad is registered with the view only after every asset view has been assigned and
        // filled.
        adView.setNativeAd(unifiedNativeAd);
        // Clearing the placeholder first keeps the new ad from stacking on an older one.
        this.activity.adPlaceholder.removeAllViews();
        this.activity.adPlaceholder.addView(adView);
        Log.e("mmm", "............Load ADmob Small native :: ");
    }
}
