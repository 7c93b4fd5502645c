/*
 * Closes the given RatingDialog when clicked, without saving anything.
 */
package app.util;

import android.view.View;

public class DismissClickListener implements View.OnClickListener {
    public final RatingDialog dialog;

    public DismissClickListener(final RatingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

}
