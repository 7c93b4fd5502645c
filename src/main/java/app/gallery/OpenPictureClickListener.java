/*
 * Opens Picture_Activity for the photo at a fixed adapter position, passing its path as "Pic" and
 * the index as "pos".
 */
package app.gallery;

import android.content.Intent;
import android.view.View;

import com.torlera.whatweb.webscanstatussaver.Activity.Picture_Activity;

public class OpenPictureClickListener implements View.OnClickListener {
    public final StatusPhotosFragment.PhotoAdapter adapter;
    public final int position;

    public OpenPictureClickListener(final StatusPhotosFragment.PhotoAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The static mode is set before the launch so the new activity sees it when it starts.
        Picture_Activity.sourceMode = 1;
        adapter.activity.startActivity(new Intent(adapter.activity, Picture_Activity.class)
                .putExtra("Pic", StatusPhotosFragment.PhotoAdapter.files.get(position).getPath())
                .putExtra("pos", position));
    }
}
