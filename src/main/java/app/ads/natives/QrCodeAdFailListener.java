/*
 * When the QR code screen's large native ad fails to load, the lytTempBig fallback becomes visible
 * and the FrameLayout given at construction is hidden with GONE, followed by a log line.
 */
package app.ads.natives;

import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.torlera.whatweb.webscanstatussaver.QR.QR_Code_Activity;

public class QrCodeAdFailListener extends AdListener {
    public final QR_Code_Activity activity;
    public final FrameLayout container;

    public QrCodeAdFailListener(QR_Code_Activity qR_Code_Activity, FrameLayout frameLayout) {
        this.activity = qR_Code_Activity;
        this.container = frameLayout;
    }

    @Override
    public void onAdFailedToLoad(int i) {
        this.activity.lytTempBig.setVisibility(View.VISIBLE);
        this.container.setVisibility(View.GONE);
        Log.e("mmm", "Admob Native ad failed to load: ");
    }
}
