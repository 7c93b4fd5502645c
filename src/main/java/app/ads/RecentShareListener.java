/*
 * On click, pauses the recent-status video and passes the activity's current filePath to its
 * shareFile, so sharing uses whatever path the activity holds at that moment.
 */
package app.ads;

import android.view.View;

import com.torlera.whatweb.webscanstatussaver.Recentstatus_playActivity;

public class RecentShareListener implements View.OnClickListener {
    private final Recentstatus_playActivity activity;

    public RecentShareListener(Recentstatus_playActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.pausePlayback();
        activity.shareFile(activity,activity.filePath);
    }
}
