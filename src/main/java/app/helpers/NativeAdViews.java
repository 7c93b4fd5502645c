package app.helpers;

import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

/**
 * The small steps shared by every native-ad listener when it fills a UnifiedNativeAdView, and by
 * the screens' stack-frame logging.
 */
public class NativeAdViews {

    /** Puts the ad's headline into its view and gives the body, which may be null. */
    public static String setHeadlineAndGetBody(UnifiedNativeAd nativeAd, TextView headlineView) {
        headlineView.setText(nativeAd.getHeadline());
        return nativeAd.getBody();
    }

    /**
     * Sets the visibility of the body view and returns that same view, so the caller can fill it.
     */
    public static View showBodyView(UnifiedNativeAdView adView, int visibility) {
        adView.getBodyView().setVisibility(visibility);
        return adView.getBodyView();
    }

    /**
     * The drawable goes into iconView, but the visibility is set on adView's own icon view. The
     * two are meant to be the same view.
     */
    public static void setIconDrawable(ImageView iconView, Drawable icon, UnifiedNativeAdView adView, int visibility) {
        iconView.setImageDrawable(icon);
        adView.getIconView().setVisibility(visibility);
    }

    public static View showCallToActionView(UnifiedNativeAdView adView, int visibility) {
        adView.getCallToActionView().setVisibility(visibility);
        return adView.getCallToActionView();
    }

    /** The analytics event name of a failure: the name followed by the error code. */
    public static String withErrorCode(String eventName, int errorCode) {
        // Nothing is put between the two parts. For example, "load_fail" with 3 gives
        // "load_fail3".
        return eventName + errorCode;
    }

    /**
     * Starts a log line prefix. For example, 5 with ": " gives "5: ".
     */
    public static StringBuilder numberBuilder(int number, String separator) {
        StringBuilder builder = new StringBuilder();
        builder.append(number);
        builder.append(separator);
        return builder;
    }

    /** Logs one stack frame after the builder's prefix and gives the next frame's index. */
    public static int logFrame(Object frame, StringBuilder builder, String tag, int index, int step) {
        // This appends to the builder it is given. Reusing one builder for several frames makes
        // each line repeat the frames before it.
        builder.append(frame);
        Log.d(tag, builder.toString());
        return index + step;
    }
}
