/*
 * Dialog asking the user for a star rating. It inflates rating_dialog, centres itself at full
 * width with a transparent background, and reads the "firsttime" count from the default shared
 * preferences. The not-now text closes it through DismissClickListener and the OK text rates
 * through RateClickListener, which reads these public fields.
 */
package app.util;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.torlera.whatweb.webscanstatussaver.R;

public class RatingDialog extends Dialog {
    public final Context context;
    public RatingDialog self;
    public SharedPreferences preferences;
    public int savedRating;
    public RatingBar ratingBar;
    public TextView notNowView;
    public TextView okView;

    public RatingDialog(final Context context) {
        super(context);
        this.context = context;
        // Content must be set before the findViewById calls below, or they find nothing.
        setContentView(R.layout.rating_dialog);
        // self is this same dialog.
        self = this;
        getWindow().setGravity(Gravity.CENTER);
        // Full width, height wrapped to the content.
        self.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        self.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // 0 when nothing was saved yet; RateClickListener compares against this snapshot, not a
        // fresh read.
        savedRating = preferences.getInt("firsttime", 0);
        ratingBar = (RatingBar) findViewById(R.id.rating_1);
        notNowView = (TextView) findViewById(R.id.tv_not);
        okView = (TextView) findViewById(R.id.tv_ok);
        notNowView.setOnClickListener(new DismissClickListener(RatingDialog.this));
        okView.setOnClickListener(new RateClickListener(RatingDialog.this));
    }
}
