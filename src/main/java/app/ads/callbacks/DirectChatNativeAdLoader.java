/*
 * Fills Direct_chat_Activity's ad placeholder with a small native ad when the ads SDK delivers
 * one. The ad is kept in the activity's nativeAd field, and the fallback layout is swapped for the
 * placeholder. The small layout is inflated, its asset views are registered and filled through
 * NativeAdViews, and the ad is attached to the view. The finished view then replaces whatever the
 * placeholder held. DirectChatAdListener undoes the visibility swap on failure.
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
import com.torlera.whatweb.webscanstatussaver.Activity.Direct_chat_Activity;
import com.torlera.whatweb.webscanstatussaver.R;

public class DirectChatNativeAdLoader  implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {

    /**
     * The activity whose nativeAd, tempAdLayout and adPlaceholder fields this callback reads and
     * writes.
     */
    public final Direct_chat_Activity activity;
    public DirectChatNativeAdLoader(Direct_chat_Activity direct_chat_activity) {
        activity = direct_chat_activity;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
        // The previous ad is destroyed before nativeAd is replaced, so at most one ad stays
        // alive.
        if (activity.nativeAd != null) {
            activity.nativeAd.destroy();
        }
        activity.nativeAd = unifiedNativeAd;
        // Each success hides the fallback and shows the placeholder, even if a previous load had
        // failed.
        activity.tempAdLayout.setVisibility(View.GONE);
        activity.adPlaceholder.setVisibility(View.VISIBLE);
        // With a null parent, the root's XML layout params are dropped, and adPlaceholder's
        // defaults apply on addView.
        UnifiedNativeAdView unifiedNativeAdView = (UnifiedNativeAdView) LayoutInflater.from(activity).inflate(R.layout.google_nattive_small, null);
        // The layout must contain each looked-up id, or a later getter returns null and the
        // visibility calls throw.
        unifiedNativeAdView.setIconView(unifiedNativeAdView.findViewById(R.id.ad_app_icon));
        unifiedNativeAdView.setHeadlineView(unifiedNativeAdView.findViewById(R.id.ad_headline));
        unifiedNativeAdView.setBodyView(unifiedNativeAdView.findViewById(R.id.ad_body));
        unifiedNativeAdView.setCallToActionView(unifiedNativeAdView.findViewById(R.id.ad_call_to_action));
        // ad_headline must be a TextView for this cast. A null from the helper makes the body
        // INVISIBLE rather than GONE, so it keeps its space.
        if (NativeAdViews.setHeadlineAndGetBody(unifiedNativeAd, (TextView) unifiedNativeAdView.getHeadlineView()) == null) {
            unifiedNativeAdView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) NativeAdViews.showBodyView(unifiedNativeAdView, View.VISIBLE)).setText(unifiedNativeAd.getBody());
        }
        // A missing icon uses GONE, so its space collapses, unlike the body and button, which only
        // turn INVISIBLE.
        if (unifiedNativeAd.getIcon() == null) {
            unifiedNativeAdView.getIconView().setVisibility(View.GONE);
        } else {
            NativeAdViews.setIconDrawable((ImageView) unifiedNativeAdView.getIconView(), unifiedNativeAd.getIcon().getDrawable(), unifiedNativeAdView, View.VISIBLE);
        }
        if (unifiedNativeAd.getCallToAction() == null) {
            unifiedNativeAdView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            ((Button) NativeAdViews.showCallToActionView(unifiedNativeAdView, View.VISIBLE)).setText(unifiedNativeAd.getCallToAction());
        }
        unifiedNativeAdView.setNativeAd(unifiedNativeAd);
        // Clearing first means repeated loads leave only the newest ad view in the placeholder.
        activity.adPlaceholder.removeAllViews();
        activity.adPlaceholder.addView(unifiedNativeAdView);
        Log.e("mmm", "............Load ADmob Small native :: ");
    }
}
