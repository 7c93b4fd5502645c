/*
 * Builds absolute folder paths under external storage by joining names onto one root, then gives
 * some of them second names grouped by the screen that reads them. Every field is a public,
 * non-final static String, so a value set at run time is seen by every reader of that field. The
 * aliases further down copy their value once, when the class loads, and do not follow later
 * changes to the field they were set from.
 */
package app.util;

import android.os.Environment;

/**
 * The messenger's folders under external storage that the cleaner, its category pages and the
 * gallery scan. A secondary path is the folder of the files the user sent.
 */
public class StoragePaths {

    /**
     * getExternalStorageDirectory is read only once, when the class is initialised. An absolute
     * path has no trailing slash, so each child path adds its own leading "/".
     */
    public static String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp";
    public static String mediaPath = rootPath + "/Media";

    public static String imagesPath = mediaPath + "/WhatsApp Images";
    public static String imagesSecondaryPath = imagesPath + "/Sent";
    public static String documentsPath = mediaPath + "/WhatsApp Documents";
    public static String documentsSecondaryPath = documentsPath + "/Sent";
    public static String videosPath = mediaPath + "/WhatsApp Video";
    public static String videosSecondaryPath = videosPath + "/Sent";
    public static String audiosPath = mediaPath + "/WhatsApp Audio";
    public static String audiosSecondaryPath = audiosPath + "/Sent";
    public static String wallpapersPath = mediaPath + "/WallPaper";
    public static String wallpapersSecondaryPath = wallpapersPath + "/Sent";
    public static String voiceNotesPath = mediaPath + "/WhatsApp Voice Notes";
    public static String voipNotesPath = mediaPath + "/WhatsApp Voip Notes";
    public static String gifsPath = mediaPath + "/WhatsApp Animated Gifs";
    public static String stickersPath = mediaPath + "/WhatsApp Stickers";
    /**
     * A name starting with a dot is hidden by convention from ordinary file listings.
     */
    public static String statusesPath = mediaPath + "/.Statuses";
    public static String statusesSecondaryPath = statusesPath + "/Sent";
    public static String profilePath = mediaPath + "/WhatsApp Profile Photos";
    public static String databasesPath = rootPath + "/Databases";

    // The category pages of TabActivity: received files first, sent files second.
    public static String imagePrimaryPath = imagesPath;
    public static String imageSecondaryPath = imagesSecondaryPath;
    public static String documentPrimaryPath = documentsPath;
    public static String documentSecondaryPath = documentsSecondaryPath;
    public static String videoPrimaryPath = videosPath;
    public static String videoSecondaryPath = videosSecondaryPath;
    public static String audioPrimaryPath = audiosPath;
    public static String audioSecondaryPath = audiosSecondaryPath;
    public static String wallpaperPrimaryPath = wallpapersPath;
    public static String wallpaperSecondaryPath = wallpapersSecondaryPath;
    public static String voiceNotesPrimaryPath = voiceNotesPath;
    /**
     * The voice-notes page takes the Voip Notes folder as its second folder, not a Sent subfolder
     * as every other category here does.
     */
    public static String voiceNotesSecondaryPath = voipNotesPath;

    // The gallery's tabs: the received and sent pictures and videos.
    public static String statusImagesDir = imagesPath;
    /**
     * The gallery's "status" entries point at the received images and videos folders, not at
     * statusesPath.
     */
    public static String sentImagesDir = imagesSecondaryPath;
    public static String statusVideosDir = videosPath;
    public static String sentVideosDir = videosSecondaryPath;
}
