/*
 * Binds a loaded native ad into the big ad layout and places it in the given container on the
 * how-to-use guide screen. The guide's nativeAdHolder field carries the current ad from one load
 * to the next. The container's visibility is shared with HowToUseAdFailListener: a failure
 * collapses it and a later success restores it. Each asset view is looked up, then filled or
 * hidden per field, and only then bound with setNativeAd and attached.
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
import com.torlera.whatweb.webscanstatussaver.Activity.How_ToUse_Guide;
import com.torlera.whatweb.webscanstatussaver.Activity.SplashActivity;
import com.torlera.whatweb.webscanstatussaver.R;

public class HowToUseAdLoadedListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final How_ToUse_Guide guide;
    public final FrameLayout layout;

    public HowToUseAdLoadedListener(How_ToUse_Guide guide, FrameLayout layout) {
        this.guide = guide;
        this.layout = layout;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {

        // The previous ad is destroyed before its reference is overwritten, because after the
        // assignment nothing here could release it.
        if (guide.nativeAdHolder != null) {
            guide.nativeAdHolder.destroy();
        }
        guide.nativeAdHolder = nativeAd;

        // This only undoes an earlier failure; when the container is already visible, the
        // placeholder is left as it is.
        if (layout.getVisibility() == View.GONE) {
            layout.setVisibility(View.VISIBLE);
            guide.tempLayoutBig.setVisibility(View.GONE);
        }

        // Inflated with a null parent, so the root's own layout attributes are not applied; the
        // container's defaults take over when it is added below.
        UnifiedNativeAdView googleNativeView = (UnifiedNativeAdView) guide.getLayoutInflater().inflate(R.layout.google_nattive_big, null);
        googleNativeView.setIconView(googleNativeView.findViewById(R.id.ad_app_icon));
        googleNativeView.setHeadlineView(googleNativeView.findViewById(R.id.ad_headline));
        googleNativeView.setBodyView(googleNativeView.findViewById(R.id.ad_body));
        MediaView mediaView = googleNativeView.findViewById(R.id.ad_media);
        ViewGroup.LayoutParams params = mediaView.getLayoutParams();
        // Integer division of SplashActivity's screen height: 1920 / 5 gives 384 pixels, and 1921
        // / 5 also gives 384 because the remainder is dropped.
        params.height = SplashActivity.screenHeight / 5;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        mediaView.setLayoutParams(params);
        googleNativeView.setMediaView(mediaView);
        googleNativeView.setCallToActionView(googleNativeView.findViewById(R.id.ad_call_to_action));

        if (nativeAd.getIcon() == null) {
            googleNativeView.getIconView().setVisibility(View.GONE);
        } else {
            NativeAdViews.setIconDrawable(((ImageView) googleNativeView.getIconView()), nativeAd.getIcon().getDrawable(), googleNativeView, View.VISIBLE);
        }

        if (NativeAdViews.setHeadlineAndGetBody(nativeAd, (TextView) googleNativeView.getHeadlineView()) == null) {
            // INVISIBLE rather than GONE keeps the body's space so the layout does not shift,
            // while a missing icon is collapsed instead.
            googleNativeView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) NativeAdViews.showBodyView(googleNativeView, View.VISIBLE)).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            googleNativeView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            ((Button) NativeAdViews.showCallToActionView(googleNativeView, View.VISIBLE)).setText(nativeAd.getCallToAction());
        }


        // Called after every asset view is registered and filled, so the ad is bound to the final
        // views.
        googleNativeView.setNativeAd(nativeAd);
        // Clearing first leaves exactly one ad view in the container after the add.
        layout.removeAllViews();
        layout.addView(googleNativeView);
        Log.e("mmm", "Admob Native ad  load: ");
    }
}
