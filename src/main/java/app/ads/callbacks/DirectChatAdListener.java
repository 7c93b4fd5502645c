/*
 * Handles a failed native-ad load for Direct_chat_Activity by swapping its ad placeholder out and
 * its fallback layout back in.
 */
package app.ads.callbacks;

import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.torlera.whatweb.webscanstatussaver.Activity.Direct_chat_Activity;

public class DirectChatAdListener extends AdListener {
    public final Direct_chat_Activity activity;

    public DirectChatAdListener(Direct_chat_Activity direct_chat_activity) {
        activity = direct_chat_activity;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        Log.e("mmm", "............Fail ADmob Small native :: ");
        // GONE drops the placeholder from layout, so tempAdLayout can take its space;
        // DirectChatNativeAdLoader reverses both on success.
        activity.adPlaceholder.setVisibility(View.GONE);
        activity.tempAdLayout.setVisibility(View.VISIBLE);
    }
}
