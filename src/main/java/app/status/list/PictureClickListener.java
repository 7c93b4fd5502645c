/*
 * Opens Gallary_Picture_Activity for one ImageAdapter row, passing its bound position as "pos" and
 * its file path as "Pic". The path is read from ImageAdapter's static list at tap time, so it
 * comes from whichever list the most recently built ImageAdapter set.
 */
package app.status.list;

import android.content.Intent;
import android.view.View;

import com.torlera.whatweb.webscanstatussaver.Activity.Gallary_Picture_Activity;

public class PictureClickListener implements View.OnClickListener {
    public final ImageAdapter adapter;
    public final int position;

    public void onClick(View v) {
        Intent intent = new Intent(this.adapter.context, Gallary_Picture_Activity.class);
        intent.putExtra("pos", this.position);
        intent.putExtra("Pic",ImageAdapter.files.get(position).getPath());
        adapter.context.startActivity(intent);
    }

    public PictureClickListener(ImageAdapter adapter, int i) {
        this.adapter = adapter;
        this.position = i;
    }
}
