/*
 * Cancels the dialog when its button is pressed; the fragment passed in is not kept.
 */
package app.gallery;

import android.content.DialogInterface;

public class CancelClickListener implements DialogInterface.OnClickListener {
    public CancelClickListener(ImageDisplayFragment fragment) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
