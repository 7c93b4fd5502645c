/*
 * Displays a small native ad in Video_DoneActivity's adPlaceholder after the ads SDK loads one. On
 * each load, the activity's adHolder ad is destroyed and replaced, and tempLayout is hidden while
 * the placeholder is shown. The small layout is then inflated, and its icon, headline, body and
 * button views are registered and filled through NativeAdViews. The ad is attached, and the view
 * replaces the placeholder's contents. VideoDoneAdListener switches back to tempLayout on failure.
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
import com.torlera.whatweb.webscanstatussaver.Activity.Video_DoneActivity;
import com.torlera.whatweb.webscanstatussaver.R;

public class VideoDoneNativeAdLoader   implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final Video_DoneActivity activity;

    public VideoDoneNativeAdLoader(Video_DoneActivity video_DoneActivity) {
        this.activity = video_DoneActivity;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
        // Destroying the old ad before adHolder is reassigned leaves at most one live ad on the
        // activity.
        if (this.activity.adHolder != null) {
            this.activity.adHolder.destroy();
        }
        this.activity.adHolder = unifiedNativeAd;
        // The swap runs on every success, so an ad still appears after an earlier failure.
        this.activity.tempLayout.setVisibility(View.GONE);
        this.activity.adPlaceholder.setVisibility(View.VISIBLE);
        // The null parent drops the XML root params, so the placeholder's defaults apply when the
        // view is added.
        UnifiedNativeAdView unifiedNativeAdView = (UnifiedNativeAdView) LayoutInflater.from(this.activity).inflate(R.layout.google_nattive_small, null);
        unifiedNativeAdView.setIconView(unifiedNativeAdView.findViewById(R.id.ad_app_icon));
        unifiedNativeAdView.setHeadlineView(unifiedNativeAdView.findViewById(R.id.ad_headline));
        unifiedNativeAdView.setBodyView(unifiedNativeAdView.findViewById(R.id.ad_body));
        unifiedNativeAdView.setCallToActionView(unifiedNativeAdView.findViewById(R.id.ad_call_to_action));
        // ad_headline must be a TextView. When the helper returns null, the body is made INVISIBLE
        // and keeps its space.
        if (NativeAdViews.setHeadlineAndGetBody(unifiedNativeAd, (TextView) unifiedNativeAdView.getHeadlineView()) == null) {
            unifiedNativeAdView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) NativeAdViews.showBodyView(unifiedNativeAdView, View.VISIBLE)).setText(unifiedNativeAd.getBody());
        }
        // the icon is read from the SDK's internal ad implementation
        if (unifiedNativeAd.getIcon() == null) {
            // A null icon is set GONE so its space collapses, unlike the INVISIBLE body and
            // button.
            unifiedNativeAdView.getIconView().setVisibility(View.GONE);
        } else {
            NativeAdViews.setIconDrawable((ImageView) unifiedNativeAdView.getIconView(), unifiedNativeAd.getIcon().getDrawable(), unifiedNativeAdView, View.VISIBLE);
        }
        if (unifiedNativeAd.getCallToAction() == null) {
            // The else branch casts ad_call_to_action to Button, so the layout must use one.
            unifiedNativeAdView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            ((Button) NativeAdViews.showCallToActionView(unifiedNativeAdView, View.VISIBLE)).setText(unifiedNativeAd.getCallToAction());
        }
        unifiedNativeAdView.setNativeAd(unifiedNativeAd);
        // Removing earlier children keeps a single ad view after repeated loads.
        this.activity.adPlaceholder.removeAllViews();
        this.activity.adPlaceholder.addView(unifiedNativeAdView);
        Log.e("mmm", "............Load ADmob Small native :: ");
    }
}
