/*
 * When the generate screen's native ad fails, the failure is logged, the ad slot is set to GONE,
 * and the fallback layout is set to VISIBLE so it fills that space.
 */
package app.ads.natives;

import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.torlera.whatweb.webscanstatussaver.QR.QR_Code_GenerateActivity;

public class GenerateAdFailListener extends AdListener {
    public final QR_Code_GenerateActivity activity;

    public GenerateAdFailListener(QR_Code_GenerateActivity qR_Code_GenerateActivity) {
        this.activity = qR_Code_GenerateActivity;
    }

    @Override
    public void onAdFailedToLoad(int i) {
        Log.e("mmm", "............Fail ADmob Small native :: ");
        this.activity.adPlaceholder.setVisibility(View.GONE);
        this.activity.tempLayout.setVisibility(View.VISIBLE);
    }
}
