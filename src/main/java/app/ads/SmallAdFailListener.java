/*
 * Handles a failed native ad load on the video player screen by hiding the ad container and
 * showing the fallback layout, which reverses what NativeAdLoadedListener does on success.
 */
package app.ads;

import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdListener;

import com.torlera.whatweb.webscanstatussaver.VideoPlayer_DownloadActivity;

public class SmallAdFailListener extends AdListener {
    private final VideoPlayer_DownloadActivity activity;

    public SmallAdFailListener(VideoPlayer_DownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(int i) {
        Log.e("mmm", "............Fail ADmob Small native :: ");
        activity.adPlaceholder.setVisibility(View.GONE);
        activity.tempLayout.setVisibility(View.VISIBLE);
    }
}
