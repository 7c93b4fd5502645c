/*
 * Shows a decoded scan result's text as a short toast and writes the same text into the scan
 * activity's barcodeValue view. It reaches the activity through callback.outer, and it must run on
 * the main thread because it touches views.
 */
package app.ads.natives;

import android.widget.Toast;

import com.google.zxing.Result;

import com.torlera.whatweb.webscanstatussaver.QR.QR_CodeScan_Activity;

public class ScanResultToastRunnable implements Runnable {
    public final QR_CodeScan_Activity.ScanCallback callback;
    public final Result result;

    public ScanResultToastRunnable(QR_CodeScan_Activity.ScanCallback callback, Result scanResult) {
        this.callback = callback;
        this.result = scanResult;
    }


    @Override
    public void run() {
        // The application context is used for the toast.
        Toast.makeText(this.callback.outer.getApplicationContext(), this.result.getText(), Toast.LENGTH_SHORT).show();
        // The text is written to the view after the toast is shown, so the value stays on screen
        // once the toast disappears.
        this.callback.outer.barcodeValue.setText(this.result.getText());
    }
}
