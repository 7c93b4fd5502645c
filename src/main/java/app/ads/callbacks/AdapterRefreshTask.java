/*
 * Runnable that tells the scan task's cleaner adapter its data changed so the list redraws;
 * adapters expect this call on the main thread.
 */
package app.ads.callbacks;

import com.torlera.whatweb.webscanstatussaver.Activity.WP_CleanerMain;

public class AdapterRefreshTask implements Runnable {
    public final WP_CleanerMain.StorageScanTask task;

    public AdapterRefreshTask(WP_CleanerMain.StorageScanTask task) {
        this.task = task;
    }

    public void run() {
        task.cleaner.adapter.notifyDataSetChanged();
    }
}
