/*
 * On a native-ad load failure for Video_DoneActivity, this listener hides adPlaceholder and brings
 * back tempLayout, the reverse of VideoDoneNativeAdLoader's success path.
 */
package app.ads.callbacks;

import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.torlera.whatweb.webscanstatussaver.Activity.Video_DoneActivity;

public class VideoDoneAdListener extends AdListener {
    public final Video_DoneActivity activity;

    public VideoDoneAdListener(Video_DoneActivity video_DoneActivity) {
        this.activity = video_DoneActivity;
    }

    @Override
    public void onAdFailedToLoad(int i) {
        Log.e("mmm", "............Fail ADmob Small native :: ");
        // With GONE, the placeholder takes no space, and tempLayout fills the area.
        activity.adPlaceholder.setVisibility(View.GONE);
        activity.tempLayout.setVisibility(View.VISIBLE);
    }
}
