/*
 * Orders StatusRecord entries newest first by the last-modified time of the file at videoUrl. A
 * missing file reports 0 and sorts last, and the constructor ignores its argument.
 */
package app.gallery;

import app.media.model.StatusRecord;

import java.io.File;
import java.util.Comparator;

public class ImageRecentComparator implements Comparator {

    @Override
    public int compare(Object o1, Object o2) {
        return Long.valueOf(new File(((StatusRecord) o2).videoUrl).lastModified()).compareTo(Long.valueOf(new File(((StatusRecord) o1).videoUrl).lastModified()));
    }

    public ImageRecentComparator(SavedMediaFragment fragment) {
    }
}
