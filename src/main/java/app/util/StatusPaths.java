/*
 * Keeps the external-storage path of the .Statuses folder as a constant, alongside two public
 * static lists, one of file entries and one of media files.
 */
package app.util;

import android.os.Environment;

import app.media.model.FileEntry;
import app.media.model.MediaFile;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class StatusPaths {

    public static final File statusDir = new File(Environment.getExternalStorageDirectory() +"/Whatsapp/Media/.Statuses/");

    public static List<FileEntry> statusImages;
    public static List<MediaFile> statusVideos;

    static {
        new ArrayList<>();
        new ArrayList<>();
    }
}
