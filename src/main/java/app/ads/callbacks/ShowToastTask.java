/*
 * Runnable that shows the stored message as a long toast over the web view activity; toasts need a
 * Looper thread, so run it on the main thread.
 */
package app.ads.callbacks;

import android.widget.Toast;

import com.torlera.whatweb.webscanstatussaver.Activity.WP_Webview_Activity;

public class ShowToastTask implements Runnable {
    public final WP_Webview_Activity activity;
    public final String message;

    public ShowToastTask(WP_Webview_Activity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    public final void run() {
        Toast.makeText(activity, this.message, Toast.LENGTH_LONG).show();
    }
}
