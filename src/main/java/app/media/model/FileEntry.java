/*
 * Holds a label and a URI, plus an index that the constructor leaves at 0.
 */
package app.media.model;

public class FileEntry {
    public int index;
    public String label;
    public String uri;

    public FileEntry(String label, String uri) {
        this.label = label;
        this.uri = uri;
    }
}
