/*
 * Robolectric tests for the cleaner's two done screens, Image_DoneActivity and Video_DoneActivity.
 * setUp writes a real 4×4 PNG into the images folder, and each test opens a screen with that
 * file's path in the PATH extra. Two shared helpers cover sharing: the per-app buttons, which must
 * toast when their app is missing and otherwise send to that package, and the "more" button, which
 * must go through a chooser. The CompletingScanner shadow makes the media scanner report a fixed
 * content Uri from a separate thread. The per-app sends are expected to carry that Uri, while the
 * chooser's send carries a FileProvider Uri.
 */
package com.torlera.whatweb.webscanstatussaver.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.core.content.FileProvider;

import app.ads.callbacks.ImageDoneAdFailListener;
import app.util.StoragePaths;

import com.torlera.whatweb.webscanstatussaver.R;
import com.torlera.whatweb.webscanstatussaver.TestStorage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** The cleaner's done screens: show or play one file and share it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CleanerDoneTest.CompletingScanner.class)
public class CleanerDoneTest {

    /** The media scanner as on a device: it reports the scanned file's content Uri, on a thread without a looper. */
    @Implements(MediaScannerConnection.class)
    public static class CompletingScanner {
        @Implementation
        protected static void scanFile(Context context, String[] paths, String[] types, MediaScannerConnection.OnScanCompletedListener callback) {
            // A one-element array, because the lambda may only capture effectively final locals
            // yet must hand its exception back.
            RuntimeException[] failure = {null};
            Thread scanner = new Thread(() -> {
                try {
                    callback.onScanCompleted(paths[0], Uri.parse("content://media/external/file/7"));
                } catch (RuntimeException e) {
                    failure[0] = e;
                }
            });
            scanner.start();
            try {
                // Joining keeps the test deterministic: without it the callback could still be
                // running when the test idles the looper and reads the started activity.
                scanner.join();
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            // Rethrowing on the caller's thread makes an exception raised inside the callback fail
            // the test instead of dying silently on the scanner thread.
            if (failure[0] != null) {
                throw failure[0];
            }
        }
    }

    /**
     * The FileProvider authority the "more" share is expected to use when building its content
     * Uri.
     */
    private static final String AUTHORITY = "com.torlera.whatweb.webscanstatussaver.provider";
    /**
     * BUTTONS, PACKAGES and NAMES are parallel arrays: index i gives a button, the package it
     * targets and the app name in its not-installed toast.
     */
    private static final int[] BUTTONS = {R.id.img_whatsapp, R.id.img_FB, R.id.img_insta, R.id.img_twitter};
    private static final String[] PACKAGES = {"com.whatsapp", "com.facebook.katana", "com.instagram.android", "com.twitter.android"};
    private static final String[] NAMES = {"WhatsApp", "Facebook", "Instagram", "Twitter"};
    private File media;

    /**
     * A real PNG is written rather than empty bytes, so the ImageView in Image_DoneActivity can
     * decode a drawable. The video tests reuse the same path, since the shadow VideoView only
     * records the Uri.
     */
    @Before
    public void setUp() throws IOException {
        TestStorage.reset();
        File dir = new File(StoragePaths.imagesPath);
        dir.mkdirs();
        media = new File(dir, "a.png");
        try (FileOutputStream out = new FileOutputStream(media)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private Intent path() {
        return new Intent().putExtra("PATH", media.getPath());
    }

    /**
     * Registers the package with the shadow PackageManager without any activities, which is enough
     * for an installed check to pass.
     */
    private static void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** Taps each app button, first with no app installed, then with each installed. */
    private void sharesToInstalledAppsOnly(android.app.Activity activity) {
        // Installs accumulate across iterations, but each button targets only its own package, so
        // an earlier install cannot satisfy a later button's first, uninstalled click.
        for (int i = 0; i < BUTTONS.length; i++) {
            activity.findViewById(BUTTONS[i]).performClick();
            assertEquals(NAMES[i] + " is not currently installed on your phone", ShadowToast.getTextOfLatestToast());
            assertEquals(null, shadowOf(activity).getNextStartedActivity());

            install(PACKAGES[i]);
            activity.findViewById(BUTTONS[i]).performClick();
            // Idling runs whatever the click posted to the main looper before the started activity
            // is read.
            shadowOf(Looper.getMainLooper()).idle();
            Intent send = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals(PACKAGES[i], send.getPackage());
            assertEquals(Uri.parse("content://media/external/file/7"), send.getParcelableExtra(Intent.EXTRA_STREAM));
        }
    }

    /**
     * The chooser wraps an ACTION_SEND whose stream must be the FileProvider Uri for the test
     * file; no app needs to be installed for this path.
     */
    private void moreSharesThroughTheChooser(android.app.Activity activity) {
        activity.findViewById(R.id.img_more).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(FileProvider.getUriForFile(activity, AUTHORITY, media), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void imageDoneShowsTheImage() {
        Image_DoneActivity activity = Robolectric.buildActivity(Image_DoneActivity.class, path()).setup().get();
        assertNotNull(((ImageView) activity.findViewById(R.id.img_main)).getDrawable());
    }

    @Test
    public void imageDoneSharesToInstalledAppsOrAnyApp() {
        Image_DoneActivity activity = Robolectric.buildActivity(Image_DoneActivity.class, path()).setup().get();
        sharesToInstalledAppsOnly(activity);
        moreSharesThroughTheChooser(activity);
    }

    @Test
    public void imageDoneSharesTheImageAsAnImage() {
        Image_DoneActivity activity = Robolectric.buildActivity(Image_DoneActivity.class, path()).setup().get();
        for (int i = 0; i < BUTTONS.length; i++) {
            install(PACKAGES[i]);
            activity.findViewById(BUTTONS[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("image/*", shadowOf(activity).getNextStartedActivity().getType());
        }
        activity.findViewById(R.id.img_more).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals("image/*", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
    }

    /**
     * checkActivities(true) makes startActivity throw when nothing resolves the intent. Because
     * install registers no activities, the WhatsApp send fails, and the screen must answer with
     * this exact toast once the main looper has run.
     */
    @Test
    public void imageDoneShareThatTheAppCannotTakeSaysSoOnTheMainThread() {
        Image_DoneActivity activity = Robolectric.buildActivity(Image_DoneActivity.class, path()).setup().get();
        install("com.whatsapp");   // installed, but with no screen that takes a share
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        activity.findViewById(R.id.img_whatsapp).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("whatsapp have not been installed.", ShadowToast.getTextOfLatestToast());
    }

    /**
     * After idling, the loaded ad view is the placeholder's only child and the fallback is hidden.
     * Calling the fail listener directly with code 0 must swap the two visibilities.
     */
    @Test
    public void imageDoneAdLandsInTheAdFrameAndFailureShowsTheFallback() {
        Image_DoneActivity activity = Robolectric.buildActivity(Image_DoneActivity.class, path()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.adPlaceholder.getChildCount());
        assertEquals(View.GONE, activity.tempLayout.getVisibility());
        new ImageDoneAdFailListener(activity).onAdFailedToLoad(0);
        assertEquals(View.GONE, activity.adPlaceholder.getVisibility());
        assertEquals(View.VISIBLE, activity.tempLayout.getVisibility());
    }

    /**
     * The VideoView must hold the path as a Uri string and be started; the back button must stop
     * it and finish the activity.
     */
    @Test
    public void videoDonePlaysAndStopsOnBack() {
        Video_DoneActivity activity = Robolectric.buildActivity(Video_DoneActivity.class, path()).setup().get();
        ShadowVideoView video = shadowOf((VideoView) activity.findViewById(R.id.video_view));
        assertEquals(Uri.parse(media.getPath()).toString(), video.getVideoURIString());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        activity.findViewById(R.id.img_Back).performClick();
        assertEquals(ShadowVideoView.STOP, video.getCurrentVideoState());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void videoDoneSharesToInstalledAppsOrAnyApp() {
        Video_DoneActivity activity = Robolectric.buildActivity(Video_DoneActivity.class, path()).setup().get();
        sharesToInstalledAppsOnly(activity);
        moreSharesThroughTheChooser(activity);
    }
}
