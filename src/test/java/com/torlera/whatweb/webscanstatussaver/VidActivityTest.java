/*
 * Tests VidActivity, the gallery's video player, under Robolectric. Each test makes a small video
 * file under StoragePaths with a GalleryTest helper, opens the player on it through play(), then
 * clicks or touches views and checks playback, overlay visibility, sent intents, dialogs and the
 * file left on disk. setUp resets the shared storage first, because StoragePaths keeps its folders
 * for the whole run.
 */
package com.torlera.whatweb.webscanstatussaver;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.android.exoplayer2.Player;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.time.Duration;

import app.util.StoragePaths;

import static com.torlera.whatweb.webscanstatussaver.Activity.GalleryTest.assertAdInFrame;
import static com.torlera.whatweb.webscanstatussaver.Activity.GalleryTest.file;
import static com.torlera.whatweb.webscanstatussaver.Activity.GalleryTest.idle;
import static com.torlera.whatweb.webscanstatussaver.Activity.GalleryTest.press;
import static com.torlera.whatweb.webscanstatussaver.Activity.GalleryTest.sharedIntent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The gallery's video player: play/pause, overlay, share, delete and its small native ad. */
@RunWith(RobolectricTestRunner.class)
public class VidActivityTest {

    @Before
    public void setUp() throws IOException {
        TestStorage.reset();
    }

    /**
     * Passes the path and name as the PATH and NAME extras, and drains the main looper after
     * setup, because the player posts its state changes there. It returns the controller, not the
     * activity, so tests can drive the lifecycle.
     */
    private ActivityController<VidActivity> play(File video) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VidActivity.class)
                .putExtra("PATH", video.getPath()).putExtra("NAME", video.getName());
        ActivityController<VidActivity> controller = Robolectric.buildActivity(VidActivity.class, intent).setup();
        idle();
        return controller;
    }

    @Test
    public void playerPlaysTheVideoAndTogglesPlayPauseWithTheOverlay() throws IOException {
        File video = file(StoragePaths.statusVideosDir, "v1.mp4");
        VidActivity player = play(video).get();
        assertEquals("v1.mp4", ((TextView) player.findViewById(R.id.name)).getText().toString());
        assertTrue(player.player.getPlayWhenReady());
        assertAdInFrame(player);

        // The relayout view toggles play and pause; the thumbnail serves as the overlay, shown
        // while paused.
        View toggle = player.findViewById(R.id.relayout);
        toggle.performClick();
        assertFalse(player.player.getPlayWhenReady());
        assertEquals(View.VISIBLE, player.thumbnail.getVisibility());
        toggle.performClick();
        assertTrue(player.player.getPlayWhenReady());
        assertEquals(View.GONE, player.thumbnail.getVisibility());
    }

    @Test
    public void tapOnTheVideoShowsTheOverlayForTwoSecondsWhilePlaying() throws IOException {
        VidActivity player = play(file(StoragePaths.statusVideosDir, "v1.mp4")).get();
        // Event times come from uptimeMillis so the touch matches the looper's current clock.
        long now = SystemClock.uptimeMillis();
        player.findViewById(R.id.video_playerview).dispatchTouchEvent(
                MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(View.VISIBLE, player.thumbnail.getVisibility());
        // Exactly 2000 ms suffices, so the overlay's hide delay is no longer than that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(View.GONE, player.thumbnail.getVisibility());
    }

    @Test
    public void endOfTheVideoClosesThePlayerAndPauseOrRestartFollowTheScreen() throws IOException {
        ActivityController<VidActivity> controller = play(file(StoragePaths.statusVideosDir, "v1.mp4"));
        VidActivity player = controller.get();
        // Pausing and stopping the screen pauses playback; restarting and resuming plays it again.
        controller.pause().stop();
        assertFalse(player.player.getPlayWhenReady());
        controller.restart().start().resume();
        assertTrue(player.player.getPlayWhenReady());
        // Called directly because the player never ends a video by itself.
        player.onPlayerStateChanged(true, Player.STATE_ENDED);
        assertTrue(player.isFinishing());
    }

    @Test
    public void shareSendsTheVideoFileAndPauses() throws IOException {
        File video = file(StoragePaths.sentVideosDir, "v2.mp4");
        VidActivity player = play(video).get();
        player.findViewById(R.id.share_video).performClick();
        assertFalse(player.player.getPlayWhenReady());
        Intent share = sharedIntent(player);
        // The stream is a plain file URI of the video, compared whole.
        assertEquals(Uri.fromFile(video), share.getParcelableExtra(Intent.EXTRA_STREAM));
        // The share text ends with an id= parameter carrying the app's package name.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=" + player.getPackageName()));
    }

    @Test
    public void deleteAfterTheDialogRemovesTheVideoAndCancelResumes() throws IOException {
        File video = file(StoragePaths.statusVideosDir, "v1.mp4");
        VidActivity player = play(video).get();

        // The delete click pauses playback before the dialog shows. Cancel keeps the file and
        // resumes; confirm deletes it, finishes the screen and shows the toast.
        player.findViewById(R.id.img_delete).performClick();
        assertFalse(player.player.getPlayWhenReady());
        press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(video.exists());
        assertTrue(player.player.getPlayWhenReady());
        assertFalse(player.isFinishing());

        player.findViewById(R.id.img_delete).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        assertFalse(video.exists());
        assertTrue(player.isFinishing());
        assertEquals("Delete Sucessfully..", ShadowToast.getTextOfLatestToast());
    }

}
