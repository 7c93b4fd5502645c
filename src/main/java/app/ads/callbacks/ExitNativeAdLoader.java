/*
 * Renders a large native ad, including a media view, into a container supplied by ExitActivity. On
 * each load, the previous ad is destroyed and the container is restored if the failure listener
 * had hidden it. The big layout is then inflated, and its media view is sized from
 * SplashActivity.screenHeight. Icon, headline, body and button are bound before the new view
 * replaces the container's contents. ExitAdListener is the counterpart that shows bigAdLayout
 * instead when loading fails.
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
import com.torlera.whatweb.webscanstatussaver.Activity.ExitActivity;
import com.torlera.whatweb.webscanstatussaver.Activity.SplashActivity;
import com.torlera.whatweb.webscanstatussaver.R;

/**
 * Native-ad load callback for ExitActivity. It uses the big layout in the passed container and
 * keeps the ad in nativeAd.
 */
public class ExitNativeAdLoader  implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final ExitActivity activity;
    /**
     * The container that receives the ad view; its visibility also records whether the failure
     * path last ran.
     */
    public final FrameLayout container;
    public ExitNativeAdLoader(ExitActivity exitActivity, FrameLayout container) {
        activity = exitActivity;
        this.container = container;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
        // The prior ad is destroyed before nativeAd takes the new one.
        if (activity.nativeAd != null) {
            activity.nativeAd.destroy();
        }
        activity.nativeAd = unifiedNativeAd;
        // The swap happens only when the container is GONE, as ExitAdListener leaves it; a
        // container that is already visible leaves bigAdLayout as it is.
        if (container.getVisibility() == View.GONE) {
            container.setVisibility(View.VISIBLE);
            activity.bigAdLayout.setVisibility(View.GONE);
        }
        // The parent is null, so the big layout's root params are ignored until the view is added
        // to the container.
        UnifiedNativeAdView unifiedNativeAdView = (UnifiedNativeAdView) activity.getLayoutInflater().inflate(R.layout.google_nattive_big, null);
        unifiedNativeAdView.setIconView(unifiedNativeAdView.findViewById(R.id.ad_app_icon));
        unifiedNativeAdView.setHeadlineView(unifiedNativeAdView.findViewById(R.id.ad_headline));
        unifiedNativeAdView.setBodyView(unifiedNativeAdView.findViewById(R.id.ad_body));
        // ad_media must exist in the big layout and already carry layout params, or the calls
        // below throw.
        final MediaView mediaView = unifiedNativeAdView.findViewById(R.id.ad_media);
        ViewGroup.LayoutParams lp = mediaView.getLayoutParams();
        // Integer division gives a fifth of the screen height: for example, 1920 / 5 = 384 pixels,
        // or 1919 / 5 = 383. The width then fills the parent.
        lp.height= SplashActivity.screenHeight/5;
        lp.width=ViewGroup.LayoutParams.MATCH_PARENT;
        mediaView.setLayoutParams(lp);
        unifiedNativeAdView.setMediaView(mediaView);
        unifiedNativeAdView.setCallToActionView(unifiedNativeAdView.findViewById(R.id.ad_call_to_action));
        // A missing icon collapses with GONE, while a missing body or button is only made
        // INVISIBLE and keeps its space.
        if (unifiedNativeAd.getIcon() == null) {
            unifiedNativeAdView.getIconView().setVisibility(View.GONE);
        } else {
            NativeAdViews.setIconDrawable((ImageView) unifiedNativeAdView.getIconView(), unifiedNativeAd.getIcon().getDrawable(), unifiedNativeAdView, View.VISIBLE);
        }
        if (NativeAdViews.setHeadlineAndGetBody(unifiedNativeAd, (TextView) unifiedNativeAdView.getHeadlineView()) == null) {
            unifiedNativeAdView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) NativeAdViews.showBodyView(unifiedNativeAdView, View.VISIBLE)).setText(unifiedNativeAd.getBody());
        }
        if (unifiedNativeAd.getCallToAction() == null) {
            unifiedNativeAdView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            ((Button) NativeAdViews.showCallToActionView(unifiedNativeAdView, View.VISIBLE)).setText(unifiedNativeAd.getCallToAction());
        }
        // The ad is attached only after every asset view has been registered and filled.
        unifiedNativeAdView.setNativeAd(unifiedNativeAd);
        // Removing the old view first keeps a single ad in the container across repeated loads.
        container.removeAllViews();
        container.addView(unifiedNativeAdView);
        Log.d(">>>>--mmm", "Admob  exite Native ad  load: ");
    }
}
