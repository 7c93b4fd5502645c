/*
 * Wraps a file with its display name and path, works out whether it is a video, and can hold a
 * thumbnail bitmap.
 */
package app.media.model;

import android.graphics.Bitmap;

import java.io.File;

public class MediaFile {
    public File file;
    public String displayName;
    public String filePath;
    public boolean isVideo;
    public Bitmap thumbnail;

    public MediaFile(File file, String displayName, String filePath) {
        this.file = file;
        this.displayName = displayName;
        this.filePath = filePath;
        // Only names ending in lowercase ".mp4" count as video, so ".MP4" or any other format
        // gives false.
        this.isVideo = file.getName().endsWith(".mp4");
    }
}
