/*
 * Starts VidActivity for one GalleryAdapter file, passing its path as "PATH" and its name as
 * "NAME". The file is looked up in the adapter's list by the position fixed when the row was
 * bound.
 */
package app.status.list;

import android.content.Intent;
import android.view.View;

import com.torlera.whatweb.webscanstatussaver.VidActivity;

public class VideoClickListener implements View.OnClickListener {
    public final GalleryAdapter adapter;
    public final int position;

    public void onClick(View v) {
        this.adapter.context.startActivity(new Intent(this.adapter.context, VidActivity.class).putExtra("PATH", this.adapter.files.get(this.position).getPath()).putExtra("NAME", this.adapter.files.get(this.position).getName()));
    }

    public VideoClickListener(GalleryAdapter adapter, int i) {
        this.adapter = adapter;
        this.position = i;
    }

}
