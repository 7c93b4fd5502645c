/*
 * Starts Recentstatus_playActivity for one StatusAdapter row, passing the item's filePath as
 * "PATH" and its displayName as "NAME". On each tap the item is looked up in the adapter's items
 * by the position given at construction.
 */
package app.status.list;

import android.content.Intent;
import android.view.View;

import com.torlera.whatweb.webscanstatussaver.Recentstatus_playActivity;

public class PlayClickListener implements View.OnClickListener {
    
    
    public final StatusAdapter adapter;
    public final int position;

    @Override
    public void onClick(View view) {
        this.adapter.context.startActivity(new Intent(this.adapter.context, Recentstatus_playActivity.class).putExtra("PATH", this.adapter.items.get(this.position).filePath).putExtra("NAME", this.adapter.items.get(this.position).displayName));
    }

    public PlayClickListener(StatusAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
}
