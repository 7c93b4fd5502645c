/*
 * Dialog click listener whose click does nothing. Its constructor accepts a MediaListFragment but
 * keeps no reference to it.
 */
package app.gallery;

import android.content.DialogInterface;

public class DeleteCancelListener implements DialogInterface.OnClickListener {
    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
    }

    public DeleteCancelListener(MediaListFragment mediaListFragment) {
    }
}
