/*
 * Binds a loaded native ad into the big ad layout and shows it in the given home screen container.
 * The activity's nativeAdHolder field keeps the current ad between loads. The container's
 * visibility is the state shared with MainAdFailListener: a failure collapses it and shows
 * bigAdContainer, and the next success reverses that. Asset views are looked up first, then filled
 * or hidden per field, and the ad is bound with setNativeAd before the view replaces the
 * container's contents.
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
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.torlera.whatweb.webscanstatussaver.Activity.MainActivity;
import com.torlera.whatweb.webscanstatussaver.Activity.SplashActivity;
import com.torlera.whatweb.webscanstatussaver.R;

public class MainAdLoadedListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final MainActivity activity;
    public final FrameLayout layout;

    public MainAdLoadedListener(MainActivity activity, FrameLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {

        // The old ad is destroyed before being replaced, because after the assignment below
        // nothing here could release it.
        if (activity.nativeAdHolder != null) {
            activity.nativeAdHolder.destroy();
        }
        activity.nativeAdHolder = nativeAd;

        // Only reverses a prior failure; an already visible container leaves bigAdContainer
        // untouched.
        if (layout.getVisibility() == View.GONE) {
            layout.setVisibility(View.VISIBLE);
            activity.bigAdContainer.setVisibility(View.GONE);
        }

        // Inflated without a parent, so the root's layout attributes are not applied; the
        // container supplies defaults when it is added below.
        UnifiedNativeAdView googleNativeView = (UnifiedNativeAdView) activity.getLayoutInflater().inflate(R.layout.google_nattive_big, null);
        googleNativeView.setIconView(googleNativeView.findViewById(R.id.ad_app_icon));
        googleNativeView.setHeadlineView(googleNativeView.findViewById(R.id.ad_headline));
        googleNativeView.setBodyView(googleNativeView.findViewById(R.id.ad_body));
        MediaView mediaView = googleNativeView.findViewById(R.id.ad_media);
        ViewGroup.LayoutParams params = mediaView.getLayoutParams();
        // Integer division of SplashActivity's screen height: a 1920 pixel screen gives 384, and
        // 1923 also gives 384 since the remainder is discarded.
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
            // INVISIBLE keeps the body's space reserved so the layout does not shift, whereas a
            // missing icon above is collapsed with GONE.
            googleNativeView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) NativeAdViews.showBodyView(googleNativeView, View.VISIBLE)).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            googleNativeView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            ((Button) NativeAdViews.showCallToActionView(googleNativeView, View.VISIBLE)).setText(nativeAd.getCallToAction());
        }


        // Comes after every asset view is registered and filled, so the ad is tied to the finished
        // views.
        googleNativeView.setNativeAd(nativeAd);
        // Clearing first ensures exactly one ad view remains in the container.
        layout.removeAllViews();
        layout.addView(googleNativeView);
        Log.d(">>>>--mmm", "home Admob Native ad  load: ");
    }
}
