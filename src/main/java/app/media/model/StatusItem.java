/*
 * Holds a title and path; the constructor takes four more arguments but keeps none of them.
 */
package app.media.model;

public class StatusItem {
    public String title;
    public String path;

    public StatusItem(String title, String path, String date, String messages, int supportCount, int contributionCount) {
        this.title = title;
        this.path = path;

    }
}
