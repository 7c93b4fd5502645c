/*
 * Orders MediaMeta entries by their duration field, largest first, by negating its natural
 * comparison. It throws NullPointerException when the task's fragmentRef yields null.
 */
package app.gallery;

import app.media.model.MediaMeta;

import java.util.Comparator;
import java.util.Objects;

public class SortByDateComparator implements Comparator {
    public final MediaListFragment.LoadFilesTask state;

    public SortByDateComparator(MediaListFragment.LoadFilesTask loadFilesTask) {
        this.state = loadFilesTask;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        MediaMeta mediaMeta = (MediaMeta) obj;
        MediaMeta mediaMeta2 = (MediaMeta) obj2;
        Objects.requireNonNull(this.state.fragmentRef.get());
        return -mediaMeta.duration.compareTo(mediaMeta2.duration);
    }
}
