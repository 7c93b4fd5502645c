/*
 * Robolectric tests for the cleaner's category screens, TabActivity, and the MediaListFragment
 * pages inside it, including listing order, selection, share, delete and opening files. AsyncTasks
 * are not run at once: setUp diverts them into the tasks list, and drain runs them one at a time
 * on a single worker thread, idling the main looper after each so that their posted results land.
 * open starts a TabActivity for a "category" extra and drains, and page finds a fragment by its
 * "path" argument. Files are written with explicit modification times, so every newest-first
 * expectation is fixed.
 */
package com.torlera.whatweb.webscanstatussaver.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.gallery.MediaListFragment;
import app.media.model.MediaMeta;
import app.util.StoragePaths;

import com.google.android.material.tabs.TabLayout;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/** The cleaner's category pages (TabActivity, MediaListFragment) and their selection rules. */
@RunWith(RobolectricTestRunner.class)
public class CleanerTabTest {

    /**
     * The FileProvider authority that audio and document rows are expected to use for their view
     * intents.
     */
    static final String AUTHORITY = "com.torlera.whatweb.webscanstatussaver.provider";
    // AsyncTasks wait here until the test runs them, one by one on a worker thread.
    private final List<Runnable> tasks = new ArrayList<>();
    /**
     * One thread, so queued tasks run strictly one after another and never on the main looper,
     * matching where background work runs on a device.
     */
    private ExecutorService background;

    @Before
    public void setUp() throws IOException {
        TestStorage.reset();
        background = Executors.newSingleThreadExecutor();
        // With the executor overridden, an AsyncTask's work only joins the tasks list and runs
        // when drain submits it.
        ShadowPausedAsyncTask.overrideExecutor(tasks::add);
    }

    @After
    public void tearDown() {
        // shutdownNow stops the worker thread so it does not outlive the test.
        background.shutdownNow();
    }

    /**
     * Writes 100 zero bytes and sets the modification time that the pages sort by; for example,
     * 3,000,000 sorts ahead of 1,000,000.
     */
    private static File file(String dir, String name, long modified) throws IOException {
        File f = new File(dir, name);
        FileUtils.writeByteArrayToFile(f, new byte[100]);
        f.setLastModified(modified);
        return f;
    }

    /** Opens a category and lets both of its pages load. */
    private TabActivity open(String category) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TabActivity.class).putExtra("category", category);
        TabActivity activity = Robolectric.buildActivity(TabActivity.class, intent).setup().get();
        drain();
        return activity;
    }

    /** Runs the waiting background tasks and the main-thread work they post. */
    private void drain() throws Exception {
        // The first idle lets pending main-thread work, such as fragment creation, queue its tasks
        // before the loop looks at the list.
        shadowOf(Looper.getMainLooper()).idle();
        // The loop re-checks the list after every idle, because work posted by one task can queue
        // another. remove(0) keeps first-in, first-out order. The 10 s timeout turns a hung task
        // into a failure, and get rethrows a task's exception, wrapped in an ExecutionException.
        while (!tasks.isEmpty()) {
            background.submit(tasks.remove(0)).get(10, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The page of the given folder. */
    private static MediaListFragment page(TabActivity activity, String path) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (path.equals(f.getArguments().getString("path"))) return (MediaListFragment) f;
        }
        // Reaching here means no fragment carried the requested path, and the assertion message
        // names it.
        throw new AssertionError("no page for " + path);
    }

    private static List<String> names(List<MediaMeta> items) {
        List<String> names = new ArrayList<>();
        // The mimeType field is collected, and the assertions compare it with file names, so they
        // expect that field to hold the file name.
        for (MediaMeta m : items) names.add(m.mimeType);
        return names;
    }

    private static View row(MediaListFragment page, int i) {
        // getChildAt counts laid-out row views, so index i is adapter position i only while the
        // list is unscrolled.
        return ((RecyclerView) page.getView().findViewById(R.id.recycler_view)).getChildAt(i);
    }

    /**
     * Expected order by time: new.jpg (3,000,000), then Private/inner.jpg (2,000,000), then
     * old.jpg (1,000,000), so files in subfolders are listed too. .nomedia is left out even though
     * it is newest, and the secondary folder fills the "Sent" tab.
     */
    @Test
    public void imagePagesListReceivedAndSentFilesNewestFirst() throws Exception {
        file(StoragePaths.imagesPath, "old.jpg", 1_000_000L);
        file(StoragePaths.imagesPath, "new.jpg", 3_000_000L);
        file(StoragePaths.imagesPath + "/Private", "inner.jpg", 2_000_000L);
        file(StoragePaths.imagesPath, ".nomedia", 4_000_000L);
        file(StoragePaths.imagesSecondaryPath, "sent.jpg", 1_000_000L);
        TabActivity tab = open("image");

        assertEquals("Images", ((TextView) tab.findViewById(R.id.tv_header)).getText().toString());
        TabLayout tabs = tab.findViewById(R.id.tabs);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Received", tabs.getTabAt(0).getText().toString());
        assertEquals("Sent", tabs.getTabAt(1).getText().toString());
        assertEquals(Arrays.asList("new.jpg", "inner.jpg", "old.jpg"), names(page(tab, StoragePaths.imagePrimaryPath).items));
        assertEquals(Arrays.asList("sent.jpg"), names(page(tab, StoragePaths.imageSecondaryPath).items));
    }

    /**
     * Detaching and re-attaching rebuilds the page's view and reloads it; the list must still hold
     * a.jpg exactly once rather than twice.
     */
    @Test
    public void aRebuiltPageViewListsEachFileOnce() throws Exception {
        file(StoragePaths.imagesPath, "a.jpg", 1000L);
        TabActivity tab = open("image");
        MediaListFragment page = page(tab, StoragePaths.imagePrimaryPath);
        tab.getSupportFragmentManager().beginTransaction().detach(page).commitNow();
        tab.getSupportFragmentManager().beginTransaction().attach(page).commitNow();
        drain();
        assertEquals(Arrays.asList("a.jpg"), names(page.items));
    }

    /**
     * Opening any category must start RecentRunning_Service and store enabled=true, with a lastRun
     * less than a minute old.
     */
    @Test
    public void openingACategoryRecordsTheRunAndStartsTheReminderCheck() throws Exception {
        TabActivity tab = open("video");
        Intent service = shadowOf(tab).getNextStartedService();
        assertEquals(RecentRunning_Service.class.getName(), service.getComponent().getClassName());
        SharedPreferences prefs = tab.getSharedPreferences("PrefsFile", Context.MODE_PRIVATE);
        assertTrue(prefs.getBoolean("enabled", false));
        assertTrue(System.currentTimeMillis() - prefs.getLong("lastRun", 0) < 60_000);
    }

    /**
     * The times are 1000, 2000 and 3000 for d0, d1 and d2, so newest first puts d2 at row 0 and d1
     * at row 1. The first click on the select-all box selects all three, and the second clears the
     * selection.
     */
    @Test
    public void selectOneThenAllThenNone() throws Exception {
        for (int i = 0; i < 3; i++) file(StoragePaths.documentsPath, "d" + i + ".pdf", 1000L * (i + 1));
        TabActivity tab = open("document");
        MediaListFragment page = page(tab, StoragePaths.documentPrimaryPath);

        ((CheckBox) row(page, 1).findViewById(R.id.checkbox)).performClick();
        assertEquals(Arrays.asList("d1.pdf"), names(page.selectedItems));
        page.selectAllCheckBox.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, page.selectedItems.size());
        page.selectAllCheckBox.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.selectedItems.isEmpty());
    }

    /**
     * Runs without an activity: onSelectionChange must rebuild selectedItems from the items'
     * selected flags alone, keeping items 0 and 2 and dropping the stale entry added beforehand.
     */
    @Test
    public void selectionFollowsTheItemsFlags() {
        MediaListFragment fragment = new MediaListFragment();
        List<MediaMeta> items = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            MediaMeta m = new MediaMeta();
            m.name = "/none/" + i;
            m.selected = i != 1;
            items.add(m);
        }
        fragment.selectedItems.add(new MediaMeta());   // a stale selection is dropped
        fragment.onSelectionChange(null, items);
        assertEquals(Arrays.asList(items.get(0), items.get(2)), fragment.selectedItems);
    }

    /**
     * a.jpg (2000) is newer than b.jpg (1000), so row 0 is a. With nothing selected the share
     * button starts nothing; with one item selected it must send ACTION_SEND_MULTIPLE with that
     * single file, of which only the Uri's path is checked.
     */
    @Test
    public void shareSendsTheSelectedFiles() throws Exception {
        File a = file(StoragePaths.imagesPath, "a.jpg", 2000L);
        file(StoragePaths.imagesPath, "b.jpg", 1000L);
        TabActivity tab = open("image");
        MediaListFragment page = page(tab, StoragePaths.imagePrimaryPath);
        page.shareButton.performClick();
        assertNull(shadowOf(tab).getNextStartedActivity());   // nothing selected

        ((CheckBox) row(page, 0).findViewById(R.id.checkbox)).performClick();
        page.shareButton.performClick();
        Intent share = shadowOf(tab).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        ArrayList<Uri> streams = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(1, streams.size());
        assertEquals(a.getPath(), streams.get(0).getPath());
    }

    /**
     * Row 0 is a.jpg. Answering No keeps the file and both rows, and answering Yes deletes only
     * the selected file, leaves b.jpg in the list, clears the selection and shows the success
     * toast.
     */
    @Test
    public void deleteAsksAndNoKeepsTheFiles() throws Exception {
        File a = file(StoragePaths.wallpapersPath, "a.jpg", 2000L);
        File b = file(StoragePaths.wallpapersPath, "b.jpg", 1000L);
        TabActivity tab = open("wallpaper");
        MediaListFragment page = page(tab, StoragePaths.wallpaperPrimaryPath);
        ((CheckBox) row(page, 0).findViewById(R.id.checkbox)).performClick();

        page.deleteButton.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.exists());
        assertEquals(2, page.items.size());

        page.deleteButton.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(a.exists());
        assertTrue(b.exists());
        assertEquals(Arrays.asList("b.jpg"), names(page.items));
        assertTrue(page.selectedItems.isEmpty());
        assertEquals("Deleted successfully", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Tapping the image view opens the done screen for the media type. The video file sits in the
     * secondary folder, so it is found on the video category's second page.
     */
    @Test
    public void tapsOpenImagesAndVideosInTheirScreens() throws Exception {
        File image = file(StoragePaths.imagesPath, "a.jpg", 1000L);
        File video = file(StoragePaths.videosSecondaryPath, "v.mp4", 1000L);
        TabActivity tab = open("image");
        row(page(tab, StoragePaths.imagePrimaryPath), 0).findViewById(R.id.image).performClick();
        Intent next = shadowOf(tab).getNextStartedActivity();
        assertEquals(Image_DoneActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(image.getPath(), next.getStringExtra("PATH"));

        tab = open("video");
        row(page(tab, StoragePaths.videoSecondaryPath), 0).findViewById(R.id.image).performClick();
        next = shadowOf(tab).getNextStartedActivity();
        assertEquals(Video_DoneActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(video.getPath(), next.getStringExtra("PATH"));
    }

    /**
     * Audio and document rows are tapped as whole rows and must open ACTION_VIEW with a
     * FileProvider Uri and a read grant; for audio the type must be audio/mp3, while for documents
     * only the Uri is checked.
     */
    @Test
    public void audioAndDocumentsOpenThroughTheFileProvider() throws Exception {
        File song = file(StoragePaths.audiosPath, "s.mp3", 1000L);
        File doc = file(StoragePaths.documentsPath, "d.pdf", 1000L);
        Context context = RuntimeEnvironment.getApplication();
        TabActivity tab = open("audio");
        row(page(tab, StoragePaths.audioPrimaryPath), 0).performClick();
        Intent view = shadowOf(tab).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(FileProvider.getUriForFile(context, AUTHORITY, song), view.getData());
        assertEquals("audio/mp3", view.getType());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        tab = open("document");
        row(page(tab, StoragePaths.documentPrimaryPath), 0).performClick();
        view = shadowOf(tab).getNextStartedActivity();
        assertEquals(FileProvider.getUriForFile(context, AUTHORITY, doc), view.getData());
    }
}
