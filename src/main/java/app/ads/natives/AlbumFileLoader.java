/*
 * Lists one folder, keeps only its .png files sorted by path, and publishes them to the activity's
 * shared files list and to StatusPaths.statusImages. The listing and filtering run on whatever
 * thread calls run, while every view change is posted through the activity's handler. An empty or
 * unreadable folder only reveals the no-files text, while a populated one gets a fresh
 * HistoryAdapter on the history list.
 */
package app.ads.natives;

import android.os.Handler;
import android.util.Log;
import android.view.View;

import app.media.model.FileEntry;
import app.status.list.HistoryAdapter;
import app.util.StatusPaths;

import com.torlera.whatweb.webscanstatussaver.QR.My_AlbumCode;

import java.io.File;
import java.util.Arrays;

public class AlbumFileLoader implements Runnable {

    public final File folder;
    public final My_AlbumCode activity;

    public AlbumFileLoader(My_AlbumCode activity, File folder) {
        this.activity = activity;
        this.folder = folder;
    }


    @Override
    public void run() {
        File[] listFile = this.folder.listFiles();
        // The list is cleared before the empty check, so an empty folder also drops entries left
        // from an earlier load.
        this.activity.files.clear();
        // listFiles gives null for a missing or unreadable folder, and that case takes the same
        // early return as zero entries.
        if (listFile == null || listFile.length <= 0) {
            this.activity.handler.post(new Runnable() {
                @Override
                public void run() {
                    AlbumFileLoader.this.activity.noFilesText.setVisibility(View.VISIBLE);
                }
            });
            return;
        }
        // File compares by abstract pathname, so for example a.png sorts before b.png.
        Arrays.sort(listFile);
        for (File file : listFile) {
            FileEntry fileEntry = new FileEntry(file.getName(), file.getAbsolutePath());
            // The match is case-sensitive, so x.PNG or y.jpg is skipped.
            if (file.getName().endsWith(".png")) {
                Log.e("listv", "" + file);
                this.activity.files.add(fileEntry);
                // This assigns the same list object rather than a copy, so
                // StatusPaths.statusImages and activity.files stay one list.
                StatusPaths.statusImages = this.activity.files;
            }
        }
        // The adapter is built only after the loop has finished, so it sees the complete list.
        this.activity.handler.post(new Runnable() {
            @Override
            public void run() {
                AlbumFileLoader.this.activity.historyAdapter = new HistoryAdapter(AlbumFileLoader.this.activity.getApplicationContext(), AlbumFileLoader.this.activity.files);
                AlbumFileLoader.this.activity.historyList.setAdapter(AlbumFileLoader.this.activity.historyAdapter);
                AlbumFileLoader.this.activity.historyAdapter.notifyDataSetChanged();
            }
        });
    }
}
