/*
 * Drives the status screens end to end under Robolectric against a real folder: each test writes
 * small text files into the status folder, builds an activity, clicks its views and checks started
 * intents, toasts and the copies in the saved folder. setUp must run first, because it resets the
 * shared storage, registers the providers and recreates the status folder that the reset deleted.
 * Some screens read static state (StatusPhotosFragment.PhotoAdapter.files,
 * Picture_Activity.sourceMode) rather than intent extras, so tests either let a click set it or
 * assign it themselves.
 */
package com.torlera.whatweb.webscanstatussaver;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.callbacks.PictureAdFailListener;
import app.ads.callbacks.StatusMainAdListener;
import app.gallery.StatusPhotosFragment;
import app.util.StatusPaths;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.torlera.whatweb.webscanstatussaver.Activity.Picture_Activity;
import com.torlera.whatweb.webscanstatussaver.Activity.Recent_status_Activity;
import com.torlera.whatweb.webscanstatussaver.Activity.Status_Main_Activity;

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
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.apache.commons.io.FileUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The status hub, the recent statuses tabs, the picture viewer and the status video player. */
@RunWith(RobolectricTestRunner.class)
public class StatusSaverTest {

    /**
     * The folder saved statuses are copied into; tests compare its files byte for byte with the
     * originals.
     */
    private File saved;

    @Before
    public void setUp() throws IOException {
        File storage = TestStorage.reset();
        Start.setUpProviders();
        // Relative to the storage root that TestStorage.reset returns, under Download and the
        // app_name string.
        saved = new File(storage, "Download/" + RuntimeEnvironment.getApplication().getString(R.string.app_name));
        // reset deleted the whole storage folder, including the status folder that StatusPaths
        // still points to, so it is made again here.
        StatusPaths.statusDir.mkdirs();
    }

    private static File status(String name, String content) throws IOException {
        File file = new File(StatusPaths.statusDir, name);
        // commons-io creates missing parent folders. The content is plain text, not an image; the
        // tests only check listing by extension and that copies keep the same bytes.
        FileUtils.writeStringToFile(file, content, StandardCharsets.UTF_8);
        return file;
    }

    private static void idle() {
        // Runs only tasks already due on the main looper; it does not move the clock, so delayed
        // work stays pending.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the videos tab and waits for its list: the thumbnails load on their own thread. */
    private static RecyclerView videos(Recent_status_Activity recent) throws InterruptedException {
        // Index 1 is the videos tab; its list appears only after that page is created.
        recent.viewPager.setCurrentItem(1);
        idle();
        RecyclerView list = recent.findViewById(R.id.videorecycle);
        // Polls at most 100 times with 20 ms sleeps, about two seconds. It returns the list even
        // if the adapter is still null, and the caller then fails on getAdapter().
        for (int i = 0; i < 100 && list.getAdapter() == null; i++) {
            Thread.sleep(20);
            idle();
        }
        return list;
    }

    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        // A detached RecyclerView binds no rows until measured and laid out. The fixed 1000×2000
        // px area must hold the asked position, or findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        return list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void hubButtonsOpenTheTwoScreensAndTheBigAdReplacesItsFallback() {
        Status_Main_Activity hub = Robolectric.buildActivity(Status_Main_Activity.class).setup().get();
        idle();
        // With the ad loading normally, the ad view sits in this frame and the fallback
        // adContainer stays hidden.
        FrameLayout frame = hub.findViewById(R.id.fl_adplaceholder);
        assertEquals(View.VISIBLE, frame.getVisibility());
        assertEquals(View.GONE, hub.adContainer.getVisibility());
        UnifiedNativeAdView ad = (UnifiedNativeAdView) frame.getChildAt(0);
        assertEquals("Test Ad", ((TextView) ad.getHeadlineView()).getText().toString());
        assertEquals("Open", ((TextView) ad.getCallToActionView()).getText().toString());

        // Calls the failure callback directly to take the failed-load path: the frame is hidden
        // and the fallback shown. The code passed is not checked here.
        new StatusMainAdListener(hub, frame).onAdFailedToLoad(3);
        assertEquals(View.GONE, frame.getVisibility());
        assertEquals(View.VISIBLE, hub.adContainer.getVisibility());

        hub.recentStatusButton.performClick();
        // getNextStartedActivity removes the intent it returns, so the next click's check sees
        // only that click's intent.
        assertEquals(Recent_status_Activity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        hub.savedStatusButton.performClick();
        assertEquals(Save_statusMainActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void picturesTabListsStatusPicturesOpensTheViewerAndSavesOnce() throws IOException {
        File picture = status("a.jpg", "picture a");
        // Three files give a count of two: b.PNG still counts as a picture despite its upper-case
        // extension, and clip.mp4 does not.
        status("b.PNG", "picture b");
        status("clip.mp4", "video");
        Recent_status_Activity recent = Robolectric.buildActivity(Recent_status_Activity.class).setup().get();
        idle();
        RecyclerView list = recent.findViewById(R.id.pv_recyclerView);
        assertEquals(2, list.getAdapter().getItemCount());
        // The row is found through the adapter's static list because the test does not rely on the
        // listing order.
        int index = StatusPhotosFragment.PhotoAdapter.files.indexOf(picture);
        View row = row(list, index).itemView;

        row.findViewById(R.id.thumbnail).performClick();
        Intent open = shadowOf(recent).getNextStartedActivity();
        assertEquals(Picture_Activity.class.getName(), open.getComponent().getClassName());
        assertEquals(picture.getPath(), open.getStringExtra("Pic"));
        assertEquals(index, open.getIntExtra("pos", -1));
        // The thumbnail click sets this static mode, which the viewer reads instead of an extra.
        assertEquals(1, Picture_Activity.sourceMode);

        row.findViewById(R.id.ivdownload).performClick();
        assertEquals("Picture Saved Successfully.", ShadowToast.getTextOfLatestToast());
        assertEquals("picture a", FileUtils.readFileToString(new File(saved, "a.jpg"), StandardCharsets.UTF_8));
        // The copy from the first click now exists, so the second click copies nothing and reports
        // it.
        row.findViewById(R.id.ivdownload).performClick();
        assertEquals("Already Downloaded", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pictureViewerShowsTheTappedPictureAndSharesOrSavesThePictureOnScreen() throws IOException {
        File first = status("a.jpg", "picture a");
        File second = status("b.jpg", "picture b");
        // Sets the static list and mode by hand, as a thumbnail click would, because the viewer
        // reads them rather than the intent.
        StatusPhotosFragment.PhotoAdapter.files = new ArrayList<>(Arrays.asList(first, second));
        Picture_Activity.sourceMode = 1;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Picture_Activity.class).putExtra("Pic", second.getPath()).putExtra("pos", 1);
        Picture_Activity viewer = Robolectric.buildActivity(Picture_Activity.class, intent).setup().get();
        idle();
        // The pos extra of 1 opens the pager on the second file, not the first.
        assertEquals(1, viewer.viewPager.getCurrentItem());
        assertEquals("b.jpg", viewer.titleView.getText().toString());
        // adPlaceholderLayout is the fallback, hidden while the native ad fills adPlaceholder; the
        // failure callback swaps the two.
        assertEquals(View.GONE, viewer.adPlaceholderLayout.getVisibility());
        assertTrue(viewer.adPlaceholder.getChildAt(0) instanceof UnifiedNativeAdView);
        new PictureAdFailListener(viewer).onAdFailedToLoad(0);
        assertEquals(View.VISIBLE, viewer.adPlaceholderLayout.getVisibility());
        assertEquals(View.GONE, viewer.adPlaceholder.getVisibility());

        viewer.findViewById(R.id.iv_share).performClick();
        // The share goes through a chooser, so the actual send intent is the chooser's
        // EXTRA_INTENT.
        Intent share = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Only the end of the URI is checked: it must name the file on screen, b.jpg.
        assertTrue(share.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("/b.jpg"));

        // Paging to item 0 updates the title, and Save then copies the picture now shown (a.jpg),
        // not the one opened.
        viewer.viewPager.setCurrentItem(0);
        assertEquals("a.jpg", viewer.titleView.getText().toString());
        viewer.findViewById(R.id.iv_save).performClick();
        assertTrue(new File(saved, "a.jpg").exists());
        assertFalse(new File(saved, "b.jpg").exists());
        viewer.findViewById(R.id.iv_save).performClick();
        assertEquals("Already Downloaded", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void videosTabListsStatusVideosOpensThePlayerAndSavesOnce() throws Exception {
        File video = status("clip.mp4", "video bytes");
        status("a.jpg", "picture");
        Recent_status_Activity recent = Robolectric.buildActivity(Recent_status_Activity.class).setup().get();
        // Goes through videos() because the list gets its adapter only after the thumbnails load
        // on another thread.
        RecyclerView list = videos(recent);
        assertEquals(1, list.getAdapter().getItemCount());
        View row = row(list, 0).itemView;

        row.findViewById(R.id.ivThumbnail).performClick();
        Intent play = shadowOf(recent).getNextStartedActivity();
        assertEquals(Recentstatus_playActivity.class.getName(), play.getComponent().getClassName());
        // The player gets the absolute path and the file name as separate extras.
        assertEquals(video.getAbsolutePath(), play.getStringExtra("PATH"));
        assertEquals("clip.mp4", play.getStringExtra("NAME"));

        row.findViewById(R.id.ivdownload).performClick();
        assertEquals("Saved Successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("video bytes", FileUtils.readFileToString(new File(saved, "clip.mp4"), StandardCharsets.UTF_8));
        row.findViewById(R.id.ivdownload).performClick();
        assertEquals("Already Downloaded", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void videosTabSaveOfAStatusGoneSinceListingReportsAFailure() throws Exception {
        File video = status("clip.mp4", "video bytes");
        Recent_status_Activity recent = Robolectric.buildActivity(Recent_status_Activity.class).setup().get();
        View row = row(videos(recent), 0).itemView;
        // The row still holds the file listed before it was deleted, so the save hits a missing
        // source.
        assertTrue(video.delete());

        row.findViewById(R.id.ivdownload).performClick();
        assertEquals("Failed to save", ShadowToast.getTextOfLatestToast());
        // A failed copy leaves no partial file behind in the saved folder.
        assertFalse(new File(saved, "clip.mp4").exists());
    }

    @Test
    public void playerPlaysTogglesItsOverlaySharesSavesAndGoesBack() throws IOException {
        File video = status("clip.mp4", "video bytes");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Recentstatus_playActivity.class)
                .putExtra("PATH", video.getAbsolutePath()).putExtra("NAME", "clip.mp4");
        Recentstatus_playActivity player = Robolectric.buildActivity(Recentstatus_playActivity.class, intent).setup().get();
        idle();
        assertTrue(player.player.getPlayWhenReady());
        assertEquals("clip.mp4", player.nameText.getText().toString());

        // A touch down on the player view shows the overlay at once; it is hidden only after the
        // clock moves on.
        player.findViewById(R.id.video_playerview).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertEquals(View.VISIBLE, player.videoView.getVisibility());
        // Moving the clock by two seconds lets the delayed hide run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.GONE, player.videoView.getVisibility());

        // Each click toggles playback: paused shows the overlay, playing hides it.
        player.clickLayout.performClick();
        assertFalse(player.player.getPlayWhenReady());
        assertEquals(View.VISIBLE, player.videoView.getVisibility());
        player.clickLayout.performClick();
        assertTrue(player.player.getPlayWhenReady());
        assertEquals(View.GONE, player.videoView.getVisibility());

        player.shareButton.performClick();
        Intent share = shadowOf(player).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(video.getAbsolutePath(), ((android.net.Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        // Sharing also pauses playback.
        assertFalse(player.player.getPlayWhenReady());

        // deleteButton opens a dialog that asks to save the video, not to delete it.
        player.deleteButton.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Save this Video File ?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Drains the main looper so anything the confirm posted has run before the copy is
        // checked.
        idle();
        assertEquals("video bytes", FileUtils.readFileToString(new File(saved, "clip.mp4"), StandardCharsets.UTF_8));
        player.deleteButton.performClick();
        // This screen's toast ends with "!", unlike the list's; the exact strings differ per
        // screen.
        assertEquals("Already Downloaded!", ShadowToast.getTextOfLatestToast());

        player.findViewById(R.id.back11).performClick();
        assertTrue(player.isFinishing());
    }

    @Test
    public void playerSaveOfAStatusGoneSinceOpeningReportsAFailureAndLeavesNoFile() throws IOException {
        File video = status("clip.mp4", "video bytes");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Recentstatus_playActivity.class)
                .putExtra("PATH", video.getAbsolutePath()).putExtra("NAME", "clip.mp4");
        Recentstatus_playActivity player = Robolectric.buildActivity(Recentstatus_playActivity.class, intent).setup().get();
        idle();
        assertTrue(video.delete());

        player.deleteButton.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Failed to save", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(saved, "clip.mp4").exists());
    }

    @Test
    public void playerClosesWhenPlaybackEnds() throws IOException {
        File video = status("clip.mp4", "video bytes");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Recentstatus_playActivity.class)
                .putExtra("PATH", video.getAbsolutePath()).putExtra("NAME", "clip.mp4");
        Recentstatus_playActivity player = Robolectric.buildActivity(Recentstatus_playActivity.class, intent).setup().get();
        // The listener method is called directly because the player here never reaches READY or
        // ENDED by itself. READY keeps the screen open; ENDED finishes it.
        player.onPlayerStateChanged(true, com.google.android.exoplayer2.Player.STATE_READY);
        assertFalse(player.isFinishing());
        player.onPlayerStateChanged(true, com.google.android.exoplayer2.Player.STATE_ENDED);
        assertTrue(player.isFinishing());
    }
}
