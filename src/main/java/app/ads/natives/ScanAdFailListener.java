/*
 * A failed native ad load on the scan screen is logged, and then the ad slot is hidden with GONE
 * and the fallback layout shown with VISIBLE.
 */
package app.ads.natives;

import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.torlera.whatweb.webscanstatussaver.QR.QR_CodeScan_Activity;

public class ScanAdFailListener extends AdListener {
    public final QR_CodeScan_Activity activity;

    public ScanAdFailListener(QR_CodeScan_Activity qR_CodeScan_Activity) {
        this.activity = qR_CodeScan_Activity;
    }

    @Override
    public void onAdFailedToLoad(int i) {
        Log.e("mmm", "............Fail ADmob Small native :: ");
        this.activity.adPlaceholder.setVisibility(View.GONE);
        this.activity.tempLayout.setVisibility(View.VISIBLE);
    }
}
