/*
 * Builds the large native ad for the QR code screen and places it in the FrameLayout passed at
 * construction. Any earlier ad kept in the activity's nativeAd field is destroyed before the new
 * one is stored. The container comes back into view only if it was GONE. The big layout is
 * inflated with a media view whose height follows SplashActivity.screenHeight. Icon, headline,
 * body and call to action are each shown or hidden by presence, and then the ad is bound and the
 * view swapped into the container.
 */
package app.ads.natives;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.helpers.NativeAdViews;

import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.torlera.whatweb.webscanstatussaver.Activity.SplashActivity;
import com.torlera.whatweb.webscanstatussaver.QR.QR_Code_Activity;
import com.torlera.whatweb.webscanstatussaver.R;

public class QrCodeNativeAdListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final QR_Code_Activity activity;
    public final FrameLayout container;

    public QrCodeNativeAdListener(QR_Code_Activity qR_Code_Activity, FrameLayout frameLayout) {
        this.activity = qR_Code_Activity;
        this.container = frameLayout;
    }



    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
        // Destroying the stored ad before replacing it keeps one live ad per activity.
        if (this.activity.nativeAd != null) {
            this.activity.nativeAd.destroy();
        }
        this.activity.nativeAd = unifiedNativeAd;
        // Visibility is swapped only when the container is GONE, for example after
        // QrCodeAdFailListener ran. A container that is already visible is left as it is.
        if (this.container.getVisibility() == View.GONE) {
            this.container.setVisibility(View.VISIBLE);
            this.activity.lytTempBig.setVisibility(View.GONE);
        }
        // Unlike the small-ad listeners, this one inflates the big layout through the activity's
        // own inflater.
        UnifiedNativeAdView adView = (UnifiedNativeAdView) this.activity.getLayoutInflater().inflate(R.layout.google_nattive_big, null);
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        // The existing params are changed in place and then set back, so their other fields stay
        // as they are.
        ViewGroup.LayoutParams layoutParams = mediaView.getLayoutParams();
        // The media height is one fifth of the stored screen height, for example 1920 / 5 = 384
        // px, at full width.
        layoutParams.height = SplashActivity.screenHeight / 5;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        mediaView.setLayoutParams(layoutParams);
        // The media view is registered after resizing, so the ad's media takes the adjusted size.
        adView.setMediaView(mediaView);
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        // Here the icon is handled before the headline, but the two views are independent, so the
        // order does not change the result.
        if (unifiedNativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            NativeAdViews.setIconDrawable((ImageView) adView.getIconView(), unifiedNativeAd.getIcon().getDrawable(), adView, View.VISIBLE);
        }
        if (NativeAdViews.setHeadlineAndGetBody(unifiedNativeAd, (TextView) adView.getHeadlineView()) == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) NativeAdViews.showBodyView(adView, View.VISIBLE)).setText(unifiedNativeAd.getBody());
        }
        if (unifiedNativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            ((Button) NativeAdViews.showCallToActionView(adView, View.VISIBLE)).setText(unifiedNativeAd.getCallToAction());
        }
        // The ad is bound only after every asset view, including the media view, has been set.
        adView.setNativeAd(unifiedNativeAd);
        // Old content is cleared so each load leaves a single ad view in the container.
        this.container.removeAllViews();
        this.container.addView(adView);
        Log.e("mmm", "Admob Native ad  load: ");
    }
}
