/*
 * Places a large native ad with a media view into a container supplied by Status_Main_Activity. On
 * each load, the ad kept in nativeAdHolder is destroyed and replaced, and the container is revived
 * if StatusMainAdListener had hidden it. The big layout is then inflated, and the media view is
 * sized to a fifth of SplashActivity.screenHeight. Icon, headline, body and button are filled
 * before the new view replaces the container's contents.
 */
package app.ads.callbacks;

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
import com.torlera.whatweb.webscanstatussaver.Activity.Status_Main_Activity;
import com.torlera.whatweb.webscanstatussaver.R;

public class StatusMainNativeAdLoader implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final Status_Main_Activity activity;
    /**
     * The container that holds the ad view; being GONE marks that the failure listener last ran.
     */
    public final FrameLayout container;
    public StatusMainNativeAdLoader(Status_Main_Activity statusMainActivity, FrameLayout container) {
        this.activity = statusMainActivity;
        this.container = container;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
        // Destroying the old ad before the reference is overwritten means at most one ad stays
        // alive per activity.
        if (this.activity.nativeAdHolder != null) {
            this.activity.nativeAdHolder.destroy();
        }
        this.activity.nativeAdHolder = unifiedNativeAd;
        // The container is restored, and adContainer hidden, only when the container is GONE;
        // otherwise both keep their current visibility.
        if (this.container.getVisibility() == View.GONE) {
            this.container.setVisibility(View.VISIBLE);
            this.activity.adContainer.setVisibility(View.GONE);
        }
        // The parent is null, so the big layout's root params are ignored, and the container's
        // defaults apply on addView.
        UnifiedNativeAdView unifiedNativeAdView = (UnifiedNativeAdView) this.activity.getLayoutInflater().inflate(R.layout.google_nattive_big, null);
        unifiedNativeAdView.setIconView(unifiedNativeAdView.findViewById(R.id.ad_app_icon));
        unifiedNativeAdView.setHeadlineView(unifiedNativeAdView.findViewById(R.id.ad_headline));
        unifiedNativeAdView.setBodyView(unifiedNativeAdView.findViewById(R.id.ad_body));
        // The big layout must contain ad_media with layout params already set, or getLayoutParams
        // and the assignments below fail.
        final MediaView mediaView = unifiedNativeAdView.findViewById(R.id.ad_media);
        ViewGroup.LayoutParams lp = mediaView.getLayoutParams();
        // For example, a 2340-pixel screen height gives 2340 / 5 = 468 pixels, with integer
        // division dropping any remainder.
        lp.height=SplashActivity.screenHeight/5;
        lp.width= ViewGroup.LayoutParams.MATCH_PARENT;
        mediaView.setLayoutParams(lp);
        unifiedNativeAdView.setMediaView(mediaView);
        unifiedNativeAdView.setCallToActionView(unifiedNativeAdView.findViewById(R.id.ad_call_to_action));
        // the icon is read from the ad
        if (unifiedNativeAd.getIcon() == null) {
            // A null icon is set GONE, so its space collapses, unlike the body and button further
            // down.
            unifiedNativeAdView.getIconView().setVisibility(View.GONE);
        } else {
            NativeAdViews.setIconDrawable((ImageView) unifiedNativeAdView.getIconView(),unifiedNativeAd.getIcon().getDrawable(),unifiedNativeAdView,View.VISIBLE);
        }
        // ad_headline must be a TextView. When the helper returns null, the body is made INVISIBLE
        // but keeps its layout space.
        if (NativeAdViews.setHeadlineAndGetBody(unifiedNativeAd, (TextView) unifiedNativeAdView.getHeadlineView()) == null) {
            unifiedNativeAdView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) NativeAdViews.showBodyView(unifiedNativeAdView, View.VISIBLE)).setText(unifiedNativeAd.getBody());
        }
        // ad_call_to_action must be a Button for the cast used when text is present.
        if (unifiedNativeAd.getCallToAction() == null) {
            unifiedNativeAdView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            ((Button) NativeAdViews.showCallToActionView(unifiedNativeAdView, View.VISIBLE)).setText(unifiedNativeAd.getCallToAction());
        }
        unifiedNativeAdView.setNativeAd(unifiedNativeAd);
        // Clearing before adding keeps only the newest ad view in the container.
        this.container.removeAllViews();
        this.container.addView(unifiedNativeAdView);
        Log.e("mmm", "Admob Native ad  load: ");
    }
}
