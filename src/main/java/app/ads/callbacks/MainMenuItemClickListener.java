/*
 * Handles the home screen's popup menu. One item opens the how-to-use guide, one opens the
 * more-apps screen, and one opens the store listing for this app's own package name. Handled items
 * return true; any other id returns false, so the click is not reported as consumed.
 */
package app.ads.callbacks;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;
import android.widget.PopupMenu;

import com.torlera.whatweb.webscanstatussaver.Activity.How_ToUse_Guide;
import com.torlera.whatweb.webscanstatussaver.Activity.MainActivity;
import com.torlera.whatweb.webscanstatussaver.Activity.More_AppActivity;
import com.torlera.whatweb.webscanstatussaver.R;

public class MainMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    public final MainActivity activity;

    public MainMenuItemClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        switch (menuItem.getItemId()) {

            case R.id.use: //use
                // The application context only supplies the package for the explicit intent; the
                // launch itself goes through the activity.
                activity.startActivity(new Intent(activity.getApplicationContext(), How_ToUse_Guide.class));
                return true;
            case R.id.rate_us: //rate us
                try {
                    // The market scheme needs an app that handles it; without one, startActivity
                    // throws ActivityNotFoundException and the web listing URL is opened instead.
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));

                } catch (ActivityNotFoundException e) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));

                }
                return true;
            case R.id.more_app: //more app
                activity.startActivity(new Intent(activity.getApplicationContext(), More_AppActivity.class));
                return true;
        }
        return false;
    }
}
