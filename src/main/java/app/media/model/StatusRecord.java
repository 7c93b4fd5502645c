/*
 * Gson fills title and videoUrl from the JSON keys "Title" and "Video".
 */
package app.media.model;

import com.google.gson.annotations.SerializedName;

public class StatusRecord {
    @SerializedName("Title")
    public String title;

    @SerializedName("Video")
    public String videoUrl;
}
