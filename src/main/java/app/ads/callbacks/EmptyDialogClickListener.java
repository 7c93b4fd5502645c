/*
 * Dialog click listener whose onClick runs no code; the constructor does not keep its argument.
 */
package app.ads.callbacks;

import android.content.DialogInterface;

import com.torlera.whatweb.webscanstatussaver.Activity.WP_CleanerMain;

public class EmptyDialogClickListener implements DialogInterface.OnClickListener {
    public EmptyDialogClickListener(WP_CleanerMain cleaner) {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

    }


}
