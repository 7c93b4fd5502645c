/*
 * Takes a loaded unified native ad for Recent_status_Activity and keeps it on the activity,
 * destroying the one held before. It hides adContainer, shows the placeholder, and fills a newly
 * inflated small native layout with the headline, body, icon and call-to-action. That view then
 * becomes the placeholder's only child. Any asset the ad lacks is hidden.
 */
package app.ads.callbacks;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.helpers.NativeAdViews;


import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.torlera.whatweb.webscanstatussaver.Activity.Recent_status_Activity;
import com.torlera.whatweb.webscanstatussaver.R;

public class RecentNativeAdListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final Recent_status_Activity activity;

    public RecentNativeAdListener(Recent_status_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
        // Releases the ad from an earlier load, so the activity keeps a reference only to the
        // latest ad.
        if(activity.nativeAd != null) {
            activity.nativeAd.destroy();
        }
        activity.nativeAd = nativeAd;
        // This is the reverse of RecentAdFailListener, which shows adContainer and hides the
        // placeholder.
        activity.adContainer.setVisibility(View.GONE);
        activity.adPlaceholder.setVisibility(View.VISIBLE);

        UnifiedNativeAdView adView = (UnifiedNativeAdView) LayoutInflater.from(activity)
                .inflate(R.layout.google_nattive_small, null);

        // Set up the view mappings for the ad's visual assets.
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));

        // When the helper returns null, the body is made INVISIBLE and keeps its space. Otherwise
        // the view is shown and set to the ad's body text.
        if(NativeAdViews.setHeadlineAndGetBody(nativeAd, (TextView)adView.getHeadlineView()) == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) NativeAdViews.showBodyView(adView, View.VISIBLE)).setText(nativeAd.getBody());
        }

        // A missing icon uses GONE, so it takes no room. The body and button use INVISIBLE, so the
        // layout keeps its shape.
        if(nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            NativeAdViews.setIconDrawable((ImageView)adView.getIconView(), nativeAd.getIcon().getDrawable(), adView, View.VISIBLE);
        }

        if(nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            ((Button) NativeAdViews.showCallToActionView(adView, View.VISIBLE)).setText(nativeAd.getCallToAction());
        }

        // The ad is bound only after every asset view is mapped and filled.
        adView.setNativeAd(nativeAd);

        // Remove preexisting views from the placeholder.
        activity.adPlaceholder.removeAllViews();

        // Because the placeholder was emptied just before, it holds one ad view, however many ads
        // load.
        activity.adPlaceholder.addView(adView);
        Log.e("mmm","............Load ADmob Small native :: ");
    }
}
