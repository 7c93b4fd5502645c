/*
 * Handles the OK tap of RatingDialog. Ratings of 3.5 stars or more get one thank-you message and,
 * the first time, raise the stored "firsttime" count; lower ratings get another message. Both
 * paths then open the app's store page through a market: link and fall back to the https store
 * page when no app handles that link.
 */
package app.util;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

public class RateClickListener implements View.OnClickListener {
    public final RatingDialog dialog;

    public RateClickListener(final RatingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // For example 4 stars takes this branch and 3 stars takes the other.
        if (dialog.ratingBar.getRating() >= 3.5) {
            // savedRating is the value read when the dialog was built; the write only happens
            // while it is below 1, so the stored count goes from 0 to 1 once.
            if (dialog.savedRating < 1) {
                SharedPreferences.Editor editor = dialog.preferences.edit();
                editor.putInt("firsttime", dialog.savedRating + 1);
                // commit writes synchronously and returns whether it succeeded.
                editor.commit();
            }
            Toast.makeText(dialog.context, "Thanks For Good Rating", Toast.LENGTH_SHORT).show();
            try {
                // A market: link throws ActivityNotFoundException when no store app can handle it,
                // which sends control to the web fallback.
                dialog.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + dialog.context.getPackageName())));
                dialog.dismiss();
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
                dialog.dismiss();
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + dialog.context.getPackageName()));

                dialog.context.startActivity(intent);
            }
        } else {
            // Here the dialog is closed before the toast; the store link and its fallback match
            // the other branch.
            dialog.dismiss();
            Toast.makeText(dialog.context, "Thanks For Rating", Toast.LENGTH_SHORT).show();
            try {
                dialog.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + dialog.context.getPackageName())));
                dialog.dismiss();
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
                dialog.dismiss();
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + dialog.context.getPackageName()));

                dialog.context.startActivity(intent);
            }
        }
    }
}
