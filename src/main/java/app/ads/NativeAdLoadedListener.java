/*
 * Receives a freshly loaded native ad for the video player screen, replaces any ad it was holding,
 * fills a small inflated ad layout with the ad's headline, body, icon and call-to-action, and
 * mounts that layout in the screen's ad container. It reads and writes the activity's nativeAd,
 * tempLayout and adPlaceholder fields. SmallAdFailListener writes the same views the opposite way,
 * so whichever callback runs last decides whether the ad or the fallback layout is visible.
 */
package app.ads;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.helpers.NativeAdViews;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.torlera.whatweb.webscanstatussaver.R;
import com.torlera.whatweb.webscanstatussaver.VideoPlayer_DownloadActivity;

public class NativeAdLoadedListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    private final VideoPlayer_DownloadActivity activity;

    public NativeAdLoadedListener(VideoPlayer_DownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
        // The previous ad is destroyed before the field is overwritten, so a reload does not leave
        // the old ad alive with no reference to it.
        if (activity.nativeAd != null) activity.nativeAd.destroy();
        activity.nativeAd = nativeAd;
        // Hides the fallback layout and shows the ad container, the reverse of the failure path in
        // SmallAdFailListener.
        activity.tempLayout.setVisibility(View.GONE);
        activity.adPlaceholder.setVisibility(View.VISIBLE);
        UnifiedNativeAdView adView = (UnifiedNativeAdView) LayoutInflater.from(activity)
                .inflate(R.layout.google_nattive_small, null);
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));

        // A null result from the helper hides the body view but keeps its space (INVISIBLE);
        // otherwise the body view is made visible and given the ad's body text.
        if (NativeAdViews.setHeadlineAndGetBody(nativeAd, ((TextView) adView.getHeadlineView())) == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) NativeAdViews.showBodyView(adView, View.VISIBLE)).setText(nativeAd.getBody());
        }

        // A missing icon removes the icon view entirely (GONE), while a missing body or
        // call-to-action only turns invisible and keeps its space.
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            NativeAdViews.setIconDrawable(((ImageView) adView.getIconView()), nativeAd.getIcon().getDrawable(), adView, View.VISIBLE);
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            ((Button) NativeAdViews.showCallToActionView(adView, View.VISIBLE)).setText(nativeAd.getCallToAction());
        }

        // The ad is attached to the view only after every asset view has been assigned and filled.
        adView.setNativeAd(nativeAd);
        // Clearing the container first keeps exactly one ad view in it across repeated loads.
        activity.adPlaceholder.removeAllViews();
        activity.adPlaceholder.addView(adView);
        Log.e("mmm", "............Load ADmob Small native :: ");

    }

}
