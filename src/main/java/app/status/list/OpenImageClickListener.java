package app.status.list;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.io.File;

import app.media.model.FileEntry;

public class OpenImageClickListener implements View.OnClickListener {
    
    public final HistoryAdapter adapter;
    public final FileEntry item;

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // Treats item.uri as a file system path, not as a URI string.
        Uri uri = Uri.fromFile(new File(this.item.uri));
        intent.setDataAndType(uri, "image/*");
        // NEW_TASK is needed because the context may not be an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.adapter.context.startActivity(intent);
    }

    public OpenImageClickListener(HistoryAdapter adapter, FileEntry item) {
        this.adapter = adapter;
        this.item = item;
    }
}
