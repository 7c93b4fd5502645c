/*
 * On a failed native ad load for the category screen, a log line is written, the ad slot is hidden
 * with GONE, and the activity's fallback layout becomes visible in its place.
 */
package app.ads.natives;

import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.torlera.whatweb.webscanstatussaver.QR.QR_Code_Category_Activity;

public class CategoryAdFailListener extends AdListener {
    public final QR_Code_Category_Activity activity;

    public CategoryAdFailListener(QR_Code_Category_Activity qR_Code_Category_Activity) {
        this.activity = qR_Code_Category_Activity;
    }

    @Override
    public void onAdFailedToLoad(int i) {
        Log.e("mmm", "............Fail ADmob Small native :: ");
        this.activity.adPlaceholder.setVisibility(View.GONE);
        this.activity.tempLayout.setVisibility(View.VISIBLE);
    }
}
