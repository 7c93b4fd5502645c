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
import com.torlera.whatweb.webscanstatussaver.Save_statusMainActivity;

/**
 * Receives a loaded native ad and shows it in the activity's ad placeholder in place of the
 * temporary layout.
 */
public class SaveStatusNativeAdLoader implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {

    // Activity reference to access UI elements
    public final Save_statusMainActivity activity;

    // Constructor to initialize the activity reference
    public SaveStatusNativeAdLoader(Save_statusMainActivity activity) {
        this.activity = activity;
    }

    /**
     * Replaces any ad already held by the activity, so calling this twice leaves only the newest
     * ad bound.
     */
    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
        // Release the previous native ad, if any, before assigning the new one.
        if (activity.nativeAd != null) {
            // The old ad is released before the field is overwritten, because after the assignment
            // below nothing refers to it any more.
            activity.nativeAd.destroy();
        }

        // Assign the new native ad to the activity's nativeAd
        activity.nativeAd = nativeAd;

        // Toggle visibility of placeholder and temporary layout views
        activity.tempLayout.setVisibility(View.GONE);
        // Set before inflation so the placeholder is visible even while the ad view is still being
        // built.
        activity.adPlaceholder.setVisibility(View.VISIBLE);

        // Inflate the small native ad layout
        UnifiedNativeAdView adView = (UnifiedNativeAdView) LayoutInflater.from(activity)
                .inflate(R.layout.google_nattive_small, null);

        // Set the views in the UnifiedNativeAdView
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));

        // Populate the UnifiedNativeAdView with the NativeAd asset views
        if (NativeAdViews.setHeadlineAndGetBody(nativeAd, (TextView) adView.getHeadlineView()) == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) NativeAdViews.showBodyView(adView, View.VISIBLE)).setText(nativeAd.getBody());
        }

        // Without an icon the icon view is GONE, so it takes no space and the text fills its
        // width.
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            NativeAdViews.setIconDrawable((ImageView) adView.getIconView(),
                    nativeAd.getIcon().getDrawable(), adView, View.VISIBLE);
        }

        // A missing call-to-action leaves the button INVISIBLE, keeping its space so the layout
        // does not shift.
        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            ((Button) NativeAdViews.showCallToActionView(adView, View.VISIBLE)).setText(nativeAd.getCallToAction());
        }

        // Set the native ad to the UnifiedNativeAdView
        adView.setNativeAd(nativeAd);

        // Add the ad view to the ad placeholder
        activity.adPlaceholder.removeAllViews();
        // removeAllViews first keeps the placeholder to a single ad view when several ads load.
        activity.adPlaceholder.addView(adView);

        Log.e("mmm", "............Load ADmob Small native :: ");
    }
}
