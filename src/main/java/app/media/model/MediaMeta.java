/*
 * Holds a media item's name, MIME type, thumbnail path, size, optional duration and a selected
 * flag that starts false.
 */
package app.media.model;

public class MediaMeta {
    public String name;
    public String mimeType;
    public String thumbnailPath;
    public boolean selected = false;
    public Long duration;
    public int width, height;
}
