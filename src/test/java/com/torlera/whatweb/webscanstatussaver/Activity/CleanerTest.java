/*
 * Robolectric tests for the cleaner's scan screen WP_CleanerMain, its not-found screen
 * WP_NotFound, and RecentRunning_Service. The scan runs as an AsyncTask that setUp queues instead
 * of running; drain then runs it on a worker thread and idles the main looper so its results reach
 * the screen. The tall-screen qualifier lays out all six grid rows, which the getChildAt(5)
 * lookups rely on. The LooperToast shadow makes a toast shown from the worker thread throw, and
 * drain's get turns that into a test failure. The reminder tests drive the service through its own
 * alarm, moving lastRun back to stand for the passing interval.
 */
package com.torlera.whatweb.webscanstatussaver.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.text.format.Formatter;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.callbacks.WPCleanerAdListener;
import app.ads.callbacks.WpNotFoundAdFailListener;
import app.util.StoragePaths;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.torlera.whatweb.webscanstatussaver.R;
import com.torlera.whatweb.webscanstatussaver.TestStorage;
import com.torlera.whatweb.webscanstatussaver.service.RecentRunning_Service;

import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/** The cleaner's scan screen, its not-found screen and the reminder service. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp", shadows = CleanerTest.LooperToast.class)   // both rows of categories show
public class CleanerTest {

    /** A toast as on a device: it can only be shown from a thread with a looper. */
    @Implements(Toast.class)
    public static class LooperToast extends ShadowToast {
        @Implementation
        @Override
        protected void show() {
            // Worker threads have no looper, so Looper.myLooper() is null there; throwing
            // reproduces the device's refusal.
            if (Looper.myLooper() == null) {
                throw new RuntimeException("Can't toast on a thread that has not called Looper.prepare()");
            }
            super.show();
        }
    }

    // AsyncTasks wait here until the test runs them, one by one on a worker thread.
    private final List<Runnable> tasks = new ArrayList<>();
    private ExecutorService background;

    @Before
    public void setUp() throws IOException {
        TestStorage.reset();
        // Clears the static list of database files, so each test starts without a previous scan's
        // result.
        WP_CleanerMain.databaseFiles = null;
        background = Executors.newSingleThreadExecutor();
        ShadowPausedAsyncTask.overrideExecutor(tasks::add);
    }

    @After
    public void tearDown() {
        background.shutdownNow();
    }

    /** Runs the waiting background tasks and the main-thread work they post. */
    private void drain() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        while (!tasks.isEmpty()) {
            background.submit(tasks.remove(0)).get(10, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Only the byte count matters here, because the scan's sizes and totals are sums of file
     * lengths.
     */
    private static File file(String dir, String name, int bytes) throws IOException {
        File f = new File(dir, name);
        FileUtils.writeByteArrayToFile(f, new byte[bytes]);
        return f;
    }

    private WP_CleanerMain scan() throws Exception {
        WP_CleanerMain activity = Robolectric.buildActivity(WP_CleanerMain.class).setup().get();
        drain();
        return activity;
    }

    /**
     * Formats bytes with the same Formatter call the screen's expected texts are compared against,
     * so the test follows the device's locale and units.
     */
    private String size(long bytes) {
        return Formatter.formatShortFileSize(RuntimeEnvironment.getApplication(), bytes);
    }

    @Test
    public void scanFillsTotalSizeFileCountAndCategorySizes() throws Exception {
        file(StoragePaths.imagesPath, "a.jpg", 1000);
        file(StoragePaths.imagesSecondaryPath, "b.jpg", 500);
        file(StoragePaths.imagesPath + "/Private", "c.jpg", 200);   // in the size, not in the count
        file(StoragePaths.documentsPath, "d.pdf", 2000);
        file(StoragePaths.videosPath, "v.mp4", 3000);
        file(StoragePaths.audiosPath, "s.mp3", 100);
        file(StoragePaths.wallpapersPath, "w.jpg", 50);
        file(StoragePaths.voiceNotesPath, "n.opus", 7);               // counted, no row
        file(StoragePaths.profilePath, "p.jpg", 3);
        file(StoragePaths.databasesPath, "msgstore.db.crypt12", 10);

        // The traced total is 1000+500+200+2000+3000+100+50+7+3 = 6860 bytes; the 10-byte database
        // file is not in it. The image row's 1700 is 1000+500+200, since the Private file counts
        // toward size although not toward the file count. Voice notes and profile photos get no
        // row.
        WP_CleanerMain activity = scan();

        assertEquals(size(1000 + 500 + 200 + 2000 + 3000 + 100 + 50 + 7 + 3), ((TextView) activity.findViewById(R.id.data)).getText().toString());
        // images 2, documents 1, videos 1, audios 1, wallpapers 1, voice notes 1, databases 1
        assertEquals("8files", ((TextView) activity.findViewById(R.id.filesnm)).getText().toString());
        String[] titles = {"Images", "Documents", "Videos", "Audios", "WallPapers", "Databases"};
        long[] sizes = {1700, 2000, 3000, 100, 50, 10};
        assertEquals(6, activity.itemList.size());
        for (int i = 0; i < 6; i++) {
            assertEquals(titles[i], activity.itemList.get(i).title);
            assertEquals(size(sizes[i]), activity.itemList.get(i).path);
        }
        assertEquals(6, ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void theGridsListChangesOnlyOnTheMainThread() throws Exception {
        new File(StoragePaths.mediaPath).mkdirs();
        WP_CleanerMain activity = Robolectric.buildActivity(WP_CleanerMain.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        background.submit(tasks.remove(0)).get(10, TimeUnit.SECONDS);
        assertEquals(0, activity.itemList.size());   // the scan has run; the main thread has not taken its rows yet
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(6, activity.itemList.size());
        assertEquals(6, ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    /**
     * Starting from an empty media folder, the scan must create each category's secondary folder
     * and the databases folder.
     */
    @Test
    public void scanCreatesMissingCategoryFoldersWithTheirSentFolder() throws Exception {
        new File(StoragePaths.mediaPath).mkdirs();
        scan();
        for (String dir : new String[]{StoragePaths.imagesSecondaryPath, StoragePaths.documentsSecondaryPath,
                StoragePaths.videosSecondaryPath, StoragePaths.audiosSecondaryPath, StoragePaths.wallpapersSecondaryPath}) {
            assertTrue(dir, new File(dir).isDirectory());
        }
        assertTrue(new File(StoragePaths.databasesPath).isDirectory());
    }

    /**
     * With no media folder, the scan screen must open WP_NotFound at once. That screen's ad must
     * land with a TextView headline, and its fail listener must swap the ad for the fallback.
     */
    @Test
    public void missingMediaFolderOpensNotFoundScreen() {
        WP_CleanerMain activity = Robolectric.buildActivity(WP_CleanerMain.class).setup().get();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WP_NotFound.class.getName(), next.getComponent().getClassName());

        WP_NotFound notFound = Robolectric.buildActivity(WP_NotFound.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((UnifiedNativeAdView) notFound.adPlaceholder.getChildAt(0)).getHeadlineView() instanceof TextView);
        assertEquals(View.GONE, notFound.tempLayout.getVisibility());
        new WpNotFoundAdFailListener(notFound).onAdFailedToLoad(3);
        assertEquals(View.GONE, notFound.adPlaceholder.getVisibility());
        assertEquals(View.VISIBLE, notFound.tempLayout.getVisibility());
    }

    @Test
    public void nativeAdLandsInTheAdFrameAndFailureShowsTheFallback() throws Exception {
        new File(StoragePaths.mediaPath).mkdirs();
        WP_CleanerMain activity = scan();
        assertEquals(1, activity.adPlaceholder.getChildCount());
        assertEquals(View.VISIBLE, activity.adPlaceholder.getVisibility());
        assertEquals(View.GONE, activity.tempLayout.getVisibility());
        assertNotNull(activity.nativeAd);
        new WPCleanerAdListener(activity).onAdFailedToLoad(3);
        assertEquals(View.GONE, activity.adPlaceholder.getVisibility());
        assertEquals(View.VISIBLE, activity.tempLayout.getVisibility());
    }

    /**
     * Rows 0 to 4 open TabActivity with these category extras; row 5, Databases, is handled by a
     * dialog instead.
     */
    @Test
    public void categoryRowsOpenTheirTabs() throws Exception {
        new File(StoragePaths.mediaPath).mkdirs();
        WP_CleanerMain activity = scan();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        String[] categories = {"image", "document", "video", "audio", "wallpaper"};
        for (int i = 0; i < categories.length; i++) {
            list.getChildAt(i).performClick();
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(TabActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(categories[i], next.getStringExtra("category"));
        }
    }

    /**
     * Both backups are counted, giving "2". Answering No keeps both files, and answering Yes
     * deletes both.
     */
    @Test
    public void databasesRowAsksThenDeletesTheBackups() throws Exception {
        // No profile-photos folder: the scan must still reach the Databases count.
        new File(StoragePaths.mediaPath).mkdirs();
        File backup = file(StoragePaths.databasesPath, "msgstore.db.crypt12", 10);
        File older = file(StoragePaths.databasesPath, "msgstore-2020-01-01.1.db.crypt12", 10);
        WP_CleanerMain activity = scan();
        assertEquals("2", activity.databaseCountText);
        View row = ((RecyclerView) activity.findViewById(R.id.recycler_view)).getChildAt(5);

        row.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure, You Want to Delete?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(backup.exists() && older.exists());

        row.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(backup.exists());
        assertFalse(older.exists());
    }

    /**
     * A plain file named Databases cannot be listed, so confirming the delete must toast "Data not
     * Available" and leave that file alone.
     */
    @Test
    public void databasesThatCannotBeListedSayDataNotAvailable() throws Exception {
        File databases = file(StoragePaths.rootPath, "Databases", 10);   // a file, not a folder
        new File(StoragePaths.mediaPath).mkdirs();
        WP_CleanerMain activity = scan();
        ((RecyclerView) activity.findViewById(R.id.recycler_view)).getChildAt(5).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Data not Available", ShadowToast.getTextOfLatestToast());
        assertTrue(databases.exists());
    }

    private static void runReminder(Intent intent) {
        // Creates the service, delivers one start with flags 0 and startId 1, and requires that
        // the service stopped itself.
        assertTrue(shadowOf(Robolectric.buildService(RecentRunning_Service.class, intent).create().startCommand(0, 1).get()).isStoppedBySelf());
    }

    /** A category page's run, then the service's run from the alarm it sets, once the interval has passed. */
    private NotificationManager remindAfterTheInterval(boolean enabled) {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = context.getSharedPreferences("PrefsFile", Context.MODE_PRIVATE);
        long lastRun = System.currentTimeMillis();
        prefs.edit().putBoolean("enabled", enabled).putLong("lastRun", lastRun).commit();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        runReminder(null);
        assertEquals(0, shadowOf(manager).size());
        assertEquals(1, alarms.getScheduledAlarms().size());
        assertEquals(lastRun + RecentRunning_Service.REMINDER_INTERVAL, alarms.getScheduledAlarms().get(0).getTriggerAtMs());

        // The interval passes: the app's clock is the host's, so the recorded run moves back by as much.
        prefs.edit().putLong("lastRun", lastRun - RecentRunning_Service.REMINDER_INTERVAL - 60_000).commit();
        runReminder(shadowOf(alarms.getNextScheduledAlarm().operation).getSavedIntent());
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        return manager;
    }

    /**
     * With the flag on, the second run must post exactly one notification on the CHANNEL_ID
     * channel, and tapping it must open SplashActivity.
     */
    @Test
    public void reminderOpensTheAppAfterTheIntervalWithoutARun() {
        NotificationManager manager = remindAfterTheInterval(true);
        assertEquals(1, shadowOf(manager).size());
        assertNotNull(manager.getNotificationChannel(RecentRunning_Service.CHANNEL_ID));
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), open.getComponent().getClassName());
    }

    /**
     * The first run inside remindAfterTheInterval covers a recent run. With the flag off, even the
     * run past the interval must post nothing.
     */
    @Test
    public void noReminderWhenRunRecentlyOrDisabled() {
        assertEquals(0, shadowOf(remindAfterTheInterval(false)).size());
    }
}
