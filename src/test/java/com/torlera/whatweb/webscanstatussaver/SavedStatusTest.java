/*
 * Robolectric tests for saved status copies. They cover the two-tab list of saved images and
 * videos, the pager that shows one saved item per page, and the swipe video player. Saved copies
 * are plain files in Download/<app name> under the test storage, with modification times set so
 * the newest-first order can be checked. The pager reads its items from the JSON "list" in default
 * preferences, which the list screen writes when an item is tapped. The video player reads its
 * items from "MyObject" in the "yourPrefsKey" preferences, and the tests write that JSON directly.
 */
package com.torlera.whatweb.webscanstatussaver;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.gallery.ImageDisplayFragment;
import app.gallery.ImageRecentComparator;
import app.gallery.VideoRecentComparator;
import app.media.model.StatusRecord;
import app.status.list.MediaAdapter;

import com.torlera.whatweb.webscanstatussaver.Activity.ImageDisplayActivity;
import com.torlera.whatweb.webscanstatussaver.Activity.Recent_status_Activity;

import org.apache.commons.io.FileUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Saved statuses (both tabs), the saved-item pager and the swipe video player. */
@RunWith(RobolectricTestRunner.class)
public class SavedStatusTest {

    /**
     * This is the folder that holds saved copies. Each test rebuilds it under freshly reset
     * storage.
     */
    private File saved;

    @Before
    public void setUp() throws IOException {
        File storage = TestStorage.reset();
        Start.setUpProviders();
        // The path is storage, then Download, then the app name. Its grandparent is the storage
        // root, where the video tests put their "videos" folder.
        saved = new File(storage, "Download/" + RuntimeEnvironment.getApplication().getString(R.string.app_name));
    }

    /** A saved copy, modified the given number of minutes ago. */
    private File save(String name, int minutesAgo) throws IOException {
        File file = new File(saved, name);
        // The content is the file's own name. A later read of "two" or "one" shows which source
        // was copied.
        FileUtils.writeStringToFile(file, name, StandardCharsets.UTF_8);
        // The time is set in milliseconds. The L suffix does the multiply in long arithmetic, so
        // 30 minutes gives 1,800,000 ms.
        file.setLastModified(System.currentTimeMillis() - minutesAgo * 60_000L);
        return file;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> titles(RecyclerView list) {
        // The list is measured and laid out by hand at 1000×4000 so that each holder is bound.
        // Otherwise findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 4000);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Titles appear without their extension, so "new.png" shows as "new".
            titles.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.text_video)).getText().toString());
        }
        return titles;
    }

    private static RecyclerView tab(Save_statusMainActivity screen, int index) {
        // Switching the page and idling lets the fragment create its view before getView() is
        // read.
        screen.viewPager.setCurrentItem(index);
        idle();
        Fragment page = ((Recent_status_Activity.TabPagerAdapter) screen.viewPager.getAdapter()).fragments.get(index);
        return page.getView().findViewById(R.id.recyclerview);
    }

    @Test
    public void bothTabsListTheSavedCopiesNewestFirstAndATapOpensThePagerAtThatItem() throws IOException {
        // Ages in minutes set the order. Images are new.png (1), mid.jpeg (10) and old.jpg (30);
        // videos are new.mp4 (2) and old.webm (20).
        save("old.jpg", 30);
        save("new.png", 1);
        save("mid.jpeg", 10);
        save("old.webm", 20);
        save("new.mp4", 2);
        Save_statusMainActivity screen = Robolectric.buildActivity(Save_statusMainActivity.class).setup().get();
        idle();
        RecyclerView images = tab(screen, 0);
        assertEquals(Arrays.asList("new", "mid", "old"), titles(images));
        assertEquals(Arrays.asList("new", "old"), titles(tab(screen, 1)));

        // The images list is fetched again after switching tabs, so the holders are freshly bound.
        images = tab(screen, 0);
        // Position 1 in the images tab is mid.jpeg.
        images.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(ImageDisplayActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(1, open.getIntExtra("position", -1));
        String json = PreferenceManager.getDefaultSharedPreferences(screen).getString("list", "");
        // The saved JSON keeps the shown order, newest first, which is how the pager's position 1
        // lines up with mid.jpeg.
        assertTrue(json, json.indexOf("new.png") < json.indexOf("mid.jpeg") && json.indexOf("mid.jpeg") < json.indexOf("old.jpg"));
    }

    @Test
    public void savedListShowsATitleWithNoDotWhole() {
        StatusRecord record = new StatusRecord();
        record.title = "notes";
        // The name "notes" has no dot, so the whole name is expected as the title.
        record.videoUrl = new File(saved, "notes").getPath();
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        list.setAdapter(new MediaAdapter(RuntimeEnvironment.getApplication(), new ArrayList<>(Arrays.asList(record))));
        assertEquals(Arrays.asList("notes"), titles(list));
    }

    @Test
    public void eachPageShowsItsOwnRecordAndItsButtonsActOnTheRecordOnScreen() throws IOException {
        File first = save("a.jpg", 3);
        File second = save("b.jpg", 2);
        File third = save("c.jpg", 1);
        // Each record has a Title key and a Video path. The three files are listed oldest first,
        // in the order the pager pages follow.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("list", "[" + record(first) + "," + record(second) + "," + record(third) + "]").commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageDisplayActivity.class).putExtra("position", 1);
        ImageDisplayActivity pager = Robolectric.buildActivity(ImageDisplayActivity.class, intent).setup().get();
        idle();
        // The static position follows the page on screen, starting from the intent's position 1.
        assertEquals(1, ImageDisplayFragment.position);
        ImageDisplayFragment page = page(pager, 1);

        page.shareButton.performClick();
        // Share starts a chooser; the inner intent's stream must point at page 1's file, b.jpg.
        Intent share = shadowOf(pager).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).toString().endsWith("/b.jpg"));
        page.downloadButton.performClick();
        // b.jpg already sits in the saved folder, so Download reports it as already downloaded.
        assertEquals("Already Downloaded", ShadowToast.getTextOfLatestToast());

        pager.viewPager.scrollToPosition(2);
        idle();
        assertEquals(2, ImageDisplayFragment.position);
        // After scrolling, the delete button acts on page 2's record (c.jpg). The positive answer
        // removes only that file and closes the pager.
        page(pager, 2).deleteButton.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(third.exists());
        assertTrue(first.exists() && second.exists());
        assertTrue(pager.isFinishing());
    }

    private static String record(File file) {
        return "{\"Title\":\"" + file.getName() + "\",\"Video\":\"" + file.getAbsolutePath() + "\"}";
    }

    private static ImageDisplayFragment page(ImageDisplayActivity pager, int position) {
        for (Fragment fragment : pager.getSupportFragmentManager().getFragments()) {
            // Fragments are matched by their page field, since the fragment manager can hold pages
            // other than the one on screen.
            if (fragment instanceof ImageDisplayFragment && ((ImageDisplayFragment) fragment).page == position) {
                return (ImageDisplayFragment) fragment;
            }
        }
        throw new AssertionError("no page " + position);
    }

    @Test
    public void savingAPageWhoseFileIsGoneOrNotAPictureSaysItFailedAndSharesNothing() {
        // Neither file is created. The first record is a missing picture and the second a video.
        File picture = new File(saved, "gone.jpg");
        File video = new File(saved, "gone.mp4");
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("list", "[" + record(picture) + "," + record(video) + "]").commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageDisplayActivity.class).putExtra("position", 0);
        ImageDisplayActivity pager = Robolectric.buildActivity(ImageDisplayActivity.class, intent).setup().get();
        idle();
        ImageDisplayFragment page = page(pager, 0);
        page.downloadButton.performClick();
        assertEquals("Failed to save", ShadowToast.getTextOfLatestToast());
        // The failed save must not leave a file behind, and share must start nothing.
        assertFalse(picture.exists());
        page.shareButton.performClick();
        assertEquals(null, shadowOf(pager).getNextStartedActivity());

        pager.viewPager.scrollToPosition(1);
        idle();
        // The toast count pins the check to exactly one new toast from the video page's Download,
        // not to an older "Failed to save".
        int toasts = ShadowToast.shownToastCount();
        page(pager, 1).downloadButton.performClick();
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("Failed to save", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void swipePlayerPlaysTheVideoOnScreenAndWithActivityVar3SavesAndSharesIt() throws IOException {
        // The sources sit in a "videos" folder at the storage root, outside the saved folder, so
        // saving them makes new copies there.
        File videos = new File(saved.getParentFile().getParentFile(), "videos");
        File first = new File(videos, "one.mp4");
        File second = new File(videos, "two.mp4");
        FileUtils.writeStringToFile(first, "one", StandardCharsets.UTF_8);
        FileUtils.writeStringToFile(second, "two", StandardCharsets.UTF_8);
        RuntimeEnvironment.getApplication().getSharedPreferences("yourPrefsKey", 0).edit().putString("MyObject",
                "[{\"displayName\":\"one.mp4\",\"filePath\":\"" + first.getPath() + "\"},{\"displayName\":\"two.mp4\",\"filePath\":\"" + second.getPath() + "\"}]").commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayer_DownloadActivity.class)
                .putExtra("video_position", 1).putExtra("activity_var", 3);
        VideoPlayer_DownloadActivity screen = Robolectric.buildActivity(VideoPlayer_DownloadActivity.class, intent).setup().get();
        idle();
        assertEquals(1, screen.currentPosition);
        assertTrue(screen.player.getPlayWhenReady());

        screen.shareButton.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming copies two.mp4 into the saved folder. The share then points at the source
        // path, not at the copy.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("two", FileUtils.readFileToString(new File(saved, "two.mp4"), StandardCharsets.UTF_8));
        Intent share = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(second.getPath(), ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        // With the copy now present, the other button reports it as already downloaded.
        screen.deleteButton.performClick();
        assertEquals("Already Downloaded!", ShadowToast.getTextOfLatestToast());

        Object played = screen.player;
        screen.recyclerView.scrollToPosition(0);
        idle();
        assertEquals(0, screen.currentPosition);
        // Scrolling to item 0 must replace the player with a new one that is playing.
        assertFalse(played == screen.player);
        assertTrue(screen.player.getPlayWhenReady());
        screen.deleteButton.performClick();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // In this mode the delete button also saves after confirmation, so one.mp4 gets copied.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("one", FileUtils.readFileToString(new File(saved, "one.mp4"), StandardCharsets.UTF_8));
    }

    @Test
    public void swipePlayerSaveOfAVideoGoneSinceOpeningReportsAFailureWithNoShareAndLeavesNoFile() throws IOException {
        File first = new File(saved.getParentFile().getParentFile(), "videos/one.mp4");
        FileUtils.writeStringToFile(first, "one", StandardCharsets.UTF_8);
        RuntimeEnvironment.getApplication().getSharedPreferences("yourPrefsKey", 0).edit().putString("MyObject",
                "[{\"displayName\":\"one.mp4\",\"filePath\":\"" + first.getPath() + "\"}]").commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayer_DownloadActivity.class).putExtra("activity_var", 3);
        VideoPlayer_DownloadActivity screen = Robolectric.buildActivity(VideoPlayer_DownloadActivity.class, intent).setup().get();
        idle();
        // The source is removed after the screen has loaded it. Each button's confirmed save then
        // has nothing to copy.
        assertTrue(first.delete());

        for (View button : new View[]{screen.shareButton, screen.deleteButton}) {
            button.performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
            assertEquals("Failed to save", ShadowToast.getTextOfLatestToast());
            assertFalse(new File(saved, "one.mp4").exists());
        }
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void swipePlayerButtonsOnlyPauseUnlessActivityVarIs3() throws IOException {
        File first = new File(saved.getParentFile().getParentFile(), "videos/one.mp4");
        FileUtils.writeStringToFile(first, "one", StandardCharsets.UTF_8);
        RuntimeEnvironment.getApplication().getSharedPreferences("yourPrefsKey", 0).edit().putString("MyObject",
                "[{\"displayName\":\"one.mp4\",\"filePath\":\"" + first.getPath() + "\"}]").commit();
        // Without activity_var both buttons only pause playback: no dialog, no share and no copy.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayer_DownloadActivity.class);
        VideoPlayer_DownloadActivity screen = Robolectric.buildActivity(VideoPlayer_DownloadActivity.class, intent).setup().get();
        idle();
        screen.shareButton.performClick();
        screen.deleteButton.performClick();
        assertFalse(screen.player.getPlayWhenReady());
        assertEquals(null, ShadowDialog.getLatestDialog());
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
        assertFalse(new File(saved, "one.mp4").exists());
    }

    @Test
    public void savedItemsSortNewestFirstWithAMissingFileLast() throws IOException {
        StatusRecord old = item(save("old.jpg", 60));
        StatusRecord recent = item(save("recent.jpg", 1));
        StatusRecord missing = new StatusRecord();
        missing.videoUrl = new File(saved, "gone.jpg").getPath();
        // Both comparators must give the same result. The newer file comes first, and a record
        // whose file does not exist comes last.
        for (Comparator comparator : new Comparator[]{new ImageRecentComparator(null), new VideoRecentComparator(null)}) {
            List<StatusRecord> items = new ArrayList<>(Arrays.asList(missing, old, recent));
            items.sort(comparator);
            assertEquals(Arrays.asList(recent, old, missing), items);
        }
    }

    private static StatusRecord item(File file) {
        StatusRecord record = new StatusRecord();
        record.title = file.getName();
        record.videoUrl = file.getPath();
        return record;
    }
}
