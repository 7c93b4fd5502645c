/*
 * On a native ad load failure in the QR detail screen, the failure is logged, the ad slot goes
 * GONE, and the fallback layout is made VISIBLE.
 */
package app.ads.natives;

import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.torlera.whatweb.webscanstatussaver.QR.QR_CodeDetail_Activity;

public class QrDetailAdFailListener extends AdListener {
    public final QR_CodeDetail_Activity activity;

    public QrDetailAdFailListener(QR_CodeDetail_Activity qR_CodeDetail_Activity) {
        this.activity = qR_CodeDetail_Activity;
    }

    @Override
    public void onAdFailedToLoad(int i) {
        Log.e("mmm", "............Fail ADmob Small native :: ");
        this.activity.adPlaceholder.setVisibility(View.GONE);
        this.activity.tempLayout.setVisibility(View.VISIBLE);
    }
}
