/*
 * Tests the gallery screens end to end under Robolectric at a fixed screen size. Files are written
 * into the StoragePaths folders and Gallery_Main_Activity is built. A ViewPager tab is then
 * selected and its RecyclerView laid out by hand so items can be tapped, and the started intents
 * are checked. The picture-pager tests fill the static ImageAdapter.files list themselves and open
 * Gallary_Picture_Activity directly. Static ad fields in SplashActivity and AdsHelper are reset
 * before each test, and the public helpers provide test files, dialog presses, ad-frame checks and
 * chooser unwrapping.
 */
package com.torlera.whatweb.webscanstatussaver.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.squareup.picasso.Request;
import com.torlera.whatweb.webscanstatussaver.R;
import com.torlera.whatweb.webscanstatussaver.Start;
import com.torlera.whatweb.webscanstatussaver.TestStorage;
import com.torlera.whatweb.webscanstatussaver.VidActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import app.ads.callbacks.GalleryAdFailListener;
import app.gallery.ImageGalleryFragment;
import app.status.list.ImageAdapter;
import app.util.AdsHelper;
import app.util.StoragePaths;
import c.j.a.y;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The gallery: its image and video tabs, the picture pager and the gallery's ads. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h840dp-xhdpi")
public class GalleryTest {

    @Before
    public void setUp() throws IOException {
        // Clears storage and the static ad state before each test. adIntervalSecond goes back to
        // "4" because one test lowers it.
        TestStorage.reset();
        Start.setUpProviders();
        SplashActivity.interstitialAd = null;
        AdsHelper.interstitialAd = null;
        AdsHelper.adShown = false;
        AdsHelper.adIntervalSecond = "4";
    }

    /**
     * Writes the file's own name as its bytes, so every test file is non-empty, and creates any
     * missing parent folders first. An existing file is overwritten.
     */
    public static File file(String dir, String name) throws IOException {
        File f = new File(dir, name);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), name.getBytes());
        return f;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The grid of one gallery tab, laid out, once its page is shown. */
    private static RecyclerView tab(Activity gallery, int page, int recyclerId) {
        ((ViewPager) gallery.findViewById(R.id.pager)).setCurrentItem(page);
        // Runs the work the page switch posted, so the tab's grid can be found by id.
        idle();
        RecyclerView grid = gallery.findViewById(recyclerId);
        // An explicit 800 by 1600 pass lays the grid out so view holders exist. Without it,
        // findViewHolderForAdapterPosition returns null and tap() fails. getChildCount() later
        // counts only the rows laid out here.
        grid.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 800, 1600);
        return grid;
    }

    private static void tap(RecyclerView grid, int position) {
        // Clicks the thumbnail inside the item, not the item view itself. The position must
        // already be laid out by tab().
        grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.ivThumbnail).performClick();
    }

    public static void assertAdInFrame(Activity screen) {
        FrameLayout frame = screen.findViewById(R.id.fl_adplaceholder);
        assertEquals(View.VISIBLE, frame.getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.lytTemp).getVisibility());
        // The native ad must be the frame's first child, with the headline and call-to-action text
        // the test ad carries.
        UnifiedNativeAdView ad = (UnifiedNativeAdView) frame.getChildAt(0);
        assertEquals("Test Ad", ((TextView) ad.getHeadlineView()).getText().toString());
        assertEquals("Open", ((TextView) ad.getCallToActionView()).getText().toString());
    }

    /** Presses a button of the dialog on screen (the dialog hands the click on through a message). */
    public static void press(int button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails at once if the click meant to open the dialog showed nothing.
        assertTrue(dialog.isShowing());
        ((AlertDialog) dialog).getButton(button).performClick();
        idle();
    }

    /** The messenger's four gallery folders, as it makes them. */
    private static void messengerFolders() {
        // Tests that skip this create only the folders their own files need, which is how the case
        // without Sent folders is built.
        for (String dir : new String[] {StoragePaths.statusImagesDir, StoragePaths.sentImagesDir,
                StoragePaths.statusVideosDir, StoragePaths.sentVideosDir}) {
            new File(dir).mkdirs();
        }
    }

    public static Intent sharedIntent(Activity screen) {
        // Sharing goes through a chooser, so the real share intent is taken from the chooser's
        // EXTRA_INTENT.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    // ---- Images tab and picture pager ----

    @Test
    public void imagesTabListsBothFoldersAndTapOpensThatPicture() throws IOException {
        messengerFolders();
        file(StoragePaths.statusImagesDir, "a.jpg");
        file(StoragePaths.statusImagesDir, "b.jpg");
        File sent = file(StoragePaths.sentImagesDir, "c.jpg");   // the Sent folder itself is skipped
        Activity gallery = Robolectric.buildActivity(Gallery_Main_Activity.class).setup().get();

        RecyclerView grid = tab(gallery, 1, R.id.galleryphotorecycle);
        // A count of 3 means both received pictures and the sent one are listed.
        assertEquals(3, grid.getAdapter().getItemCount());
        assertTrue(ImageAdapter.files.contains(sent));
        // Position 2's file is not pinned by name. The intent is checked against whatever
        // ImageAdapter.files holds there.
        tap(grid, 2);

        Intent opened = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Gallary_Picture_Activity.class.getName(), opened.getComponent().getClassName());
        assertEquals(2, opened.getIntExtra("pos", -1));
        assertEquals(ImageAdapter.files.get(2).getPath(), opened.getStringExtra("Pic"));
    }

    @Test
    public void withoutSentFoldersBothTabsListTheReceivedMedia() throws IOException {
        // No messengerFolders() call here, so only the received folders exist, made by file().
        file(StoragePaths.statusImagesDir, "a.jpg");
        file(StoragePaths.statusVideosDir, "v1.mp4");
        Activity gallery = Robolectric.buildActivity(Gallery_Main_Activity.class).setup().get();
        assertEquals(1, tab(gallery, 1, R.id.galleryphotorecycle).getAdapter().getItemCount());
        assertEquals(1, tab(gallery, 0, R.id.videorecycle).getAdapter().getItemCount());
    }

    @Test
    public void aRebuiltImagesTabListsEachPictureOnce() throws IOException {
        messengerFolders();
        file(StoragePaths.statusImagesDir, "a.jpg");
        Gallery_Main_Activity gallery = Robolectric.buildActivity(Gallery_Main_Activity.class).setup().get();
        // Detaching and reattaching the images fragment rebuilds its view. The single-item count
        // then checks that the static list was not filled a second time.
        for (androidx.fragment.app.Fragment page : gallery.getSupportFragmentManager().getFragments()) {
            if (page instanceof ImageGalleryFragment) {
                gallery.getSupportFragmentManager().beginTransaction().detach(page).commitNow();
                gallery.getSupportFragmentManager().beginTransaction().attach(page).commitNow();
            }
        }
        assertEquals(1, tab(gallery, 1, R.id.galleryphotorecycle).getAdapter().getItemCount());
    }

    private ActivityController<Gallary_Picture_Activity> openPicture(int pos, File... pictures) {
        // The picture screen reads its pages from the static ImageAdapter.files, so the list is
        // replaced here. The pos and Pic extras match what a grid tap sends.
        ImageAdapter.files = new ArrayList<>(Arrays.asList(pictures));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Gallary_Picture_Activity.class)
                .putExtra("pos", pos).putExtra("Pic", pictures[pos].getPath());
        ActivityController<Gallary_Picture_Activity> controller =
                Robolectric.buildActivity(Gallary_Picture_Activity.class, intent).setup();
        idle();
        return controller;
    }

    @Test
    public void picturePagerTitleAndPreviewFollowThePageAndShareSendsThePictureOnScreen() throws IOException {
        File a = file(StoragePaths.statusImagesDir, "a.jpg");
        File b = file(StoragePaths.statusImagesDir, "b.jpg");
        File c = file(StoragePaths.sentImagesDir, "c.jpg");
        // Opened at index 1, so the title, preview and share all start on b.jpg.
        Gallary_Picture_Activity screen = openPicture(1, a, b, c).get();
        TextView title = screen.findViewById(R.id.tv_title);
        assertEquals(1, screen.viewPager.getCurrentItem());
        assertEquals("b.jpg", title.getText().toString());
        // Reads previewImage's private mUri field by reflection to see which file the preview was
        // last given.
        assertEquals(Uri.parse(b.getPath()), ReflectionHelpers.getField(screen.previewImage, "mUri"));
        assertAdInFrame(screen);

        // Paging to c.jpg must move the title, the preview and currentPath with it. The share that
        // follows sends c, not b.
        screen.viewPager.setCurrentItem(2);
        assertEquals("c.jpg", title.getText().toString());
        assertEquals(Uri.parse(c.getPath()), ReflectionHelpers.getField(screen.previewImage, "mUri"));
        assertEquals(c.getPath(), screen.currentPath);
        screen.findViewById(R.id.iv_share).performClick();

        Intent share = sharedIntent(screen);
        assertEquals("image/*", share.getType());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream is a content Uri under the app's provider authority, not a plain file path.
        assertEquals("com.torlera.whatweb.webscanstatussaver.provider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith("/Sent/c.jpg"));
    }

    @Test
    public void deleteAfterTheDialogRemovesThePictureOnScreenNotTheOneOpened() throws IOException {
        File a = file(StoragePaths.statusImagesDir, "a.jpg");
        File b = file(StoragePaths.statusImagesDir, "b.jpg");
        File c = file(StoragePaths.statusImagesDir, "c.jpg");
        Gallary_Picture_Activity screen = openPicture(0, a, b, c).get();
        // Paging away from the opened picture before deleting is what separates the file on screen
        // from the one named in the intent.
        screen.viewPager.setCurrentItem(1);

        screen.findViewById(R.id.iv_delete).performClick();
        // The click only opens the confirmation dialog; nothing is deleted and the screen stays
        // open.
        assertFalse(screen.isFinishing());
        press(DialogInterface.BUTTON_POSITIVE);

        assertFalse(b.exists());
        assertTrue(a.exists() && c.exists());
        // The static list loses b and keeps a and c in order. The screen then finishes.
        assertEquals(Arrays.asList(a, c), ImageAdapter.files);
        assertTrue(screen.isFinishing());
        assertEquals("Delete Sucessfully..", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cancelInTheDeleteDialogKeepsThePicture() throws IOException {
        File a = file(StoragePaths.statusImagesDir, "a.jpg");
        Gallary_Picture_Activity screen = openPicture(0, a).get();
        screen.findViewById(R.id.iv_delete).performClick();
        press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(a.exists());
        assertEquals(1, ImageAdapter.files.size());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void imagesGridShrinksWhenTheGalleryResumesAfterADelete() throws IOException {
        messengerFolders();
        file(StoragePaths.statusImagesDir, "a.jpg");
        file(StoragePaths.statusImagesDir, "b.jpg");
        ActivityController<Gallery_Main_Activity> gallery = Robolectric.buildActivity(Gallery_Main_Activity.class).setup();
        RecyclerView grid = tab(gallery.get(), 1, R.id.galleryphotorecycle);
        // Remembers the file at position 1, which should survive deleting the one at position 0.
        File kept = ImageAdapter.files.get(1);
        tap(grid, 0);
        Intent opened = shadowOf(gallery.get()).getNextStartedActivity();
        // Pausing and stopping the gallery acts out leaving it for the picture screen, so
        // restart(), start() and resume() below act out the return.
        gallery.pause().stop();

        // Opens the picture screen with the exact intent the tap produced.
        Gallary_Picture_Activity screen = Robolectric.buildActivity(Gallary_Picture_Activity.class, opened).setup().get();
        screen.findViewById(R.id.iv_delete).performClick();
        press(DialogInterface.BUTTON_POSITIVE);

        gallery.restart().start().resume();
        grid = tab(gallery.get(), 1, R.id.galleryphotorecycle);
        // After the return, the laid-out grid shows one row and the static list holds only the
        // kept file.
        assertEquals(1, grid.getChildCount());
        assertEquals(Arrays.asList(kept), ImageAdapter.files);
    }

    // ---- Videos tab ----

    @Test
    public void videosTabListsBothFoldersAndTapOpensThePlayer() throws IOException {
        messengerFolders();
        file(StoragePaths.statusVideosDir, "v1.mp4");
        File sent = file(StoragePaths.sentVideosDir, "v2.mp4");
        Activity gallery = Robolectric.buildActivity(Gallery_Main_Activity.class).setup().get();

        // Page 0 is the videos tab. Index 1 is the sent video, checked by its PATH and NAME
        // extras.
        RecyclerView grid = tab(gallery, 0, R.id.videorecycle);
        assertEquals(2, grid.getAdapter().getItemCount());
        tap(grid, 1);

        Intent opened = shadowOf(gallery).getNextStartedActivity();
        assertEquals(VidActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(sent.getPath(), opened.getStringExtra("PATH"));
        assertEquals("v2.mp4", opened.getStringExtra("NAME"));
    }

    @Test
    public void videosTabReloadsTheFoldersOnResume() throws IOException {
        messengerFolders();
        File v1 = file(StoragePaths.statusVideosDir, "v1.mp4");
        file(StoragePaths.sentVideosDir, "v2.mp4");
        ActivityController<Gallery_Main_Activity> gallery = Robolectric.buildActivity(Gallery_Main_Activity.class).setup();
        assertEquals(2, tab(gallery.get(), 0, R.id.videorecycle).getAdapter().getItemCount());
        gallery.pause();
        // The file is deleted while the gallery is paused, so only a reload on resume can drop it
        // from the count.
        assertTrue(v1.delete());
        gallery.resume();
        assertEquals(1, tab(gallery.get(), 0, R.id.videorecycle).getAdapter().getItemCount());
    }

    // ---- The gallery's ads ----

    private static InterstitialAd loadedInterstitial(final boolean[] opened) {
        // The one-element array gives the anonymous listener a flag it can set, since a captured
        // local must be effectively final. The load is idled through before the ad is returned.
        InterstitialAd ad = new InterstitialAd(RuntimeEnvironment.getApplication());
        ad.setAdListener(new AdListener() {
            @Override
            public void onAdOpened() {
                opened[0] = true;
            }
        });
        ad.loadAd(new AdRequest.Builder().build());
        idle();
        return ad;
    }

    @Test
    public void entryShowsTheLoadedSplashInterstitialFirst() {
        boolean[] opened = {false};
        SplashActivity.interstitialAd = loadedInterstitial(opened);
        // setup() alone is enough: the listener records the splash ad opening while the gallery
        // starts.
        Robolectric.buildActivity(Gallery_Main_Activity.class).setup();
        assertTrue(opened[0]);
        assertTrue(AdsHelper.adShown);
        assertFalse(SplashActivity.interstitialAd.isLoaded());
    }

    @Test
    public void withoutASplashAdTheRollShowsTheSharedInterstitialAfterTheWait() {
        boolean[] opened = {false};
        AdsHelper.interstitialAd = loadedInterstitial(opened);
        AdsHelper.adIntervalSecond = "1";   // the roll is always 0
        Robolectric.buildActivity(Gallery_Main_Activity.class).setup();
        // Nothing is shown during setup, because the show waits as a delayed message on the main
        // looper.
        assertFalse(opened[0]);
        // idleFor moves the looper clock on by 2000 ms, far enough to run that delayed show.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertTrue(opened[0]);
    }

    @Test
    public void smallNativeAdLandsInTheFrameAndAFailedLoadShowsTheFallback() {
        Gallery_Main_Activity gallery = Robolectric.buildActivity(Gallery_Main_Activity.class).setup().get();
        // Runs any ad work still queued after setup before the frame is checked.
        idle();
        assertAdInFrame(gallery);
        assertNotNull(gallery.nativeAd);

        // Calls the failure callback directly. It should hide the ad frame and show tempLayout.
        new GalleryAdFailListener(gallery).onAdFailedToLoad(3);
        assertEquals(View.GONE, gallery.adPlaceholder.getVisibility());
        assertEquals(View.VISIBLE, gallery.tempLayout.getVisibility());
    }

    // ---- Picasso's request handler (c.j.a.y) on Picasso's public Request ----

    @Test
    public void requestHandlerSampleSizeFollowsTheRequest() {
        Uri uri = Uri.parse("file:///x.jpg");
        // Without a resize, the request is expected to get no decode options, so null.
        assertNull(y.d(new Request.Builder(uri).build()));
        Request fit = new Request.Builder(uri).resize(1000, 1000).build();
        // With a target size, the options come back set to read bounds only.
        assertTrue(y.d(fit).inJustDecodeBounds);

        android.graphics.BitmapFactory.Options options = y.d(fit);
        // A 4000 by 3000 source against a 1000 by 1000 target gives a width ratio of 4 and a
        // height ratio of 3. The plain resize expects the smaller, 3, and inJustDecodeBounds is
        // turned off for the real decode.
        y.a(1000, 1000, 4000, 3000, options, fit);
        assertEquals(3, options.inSampleSize);
        assertFalse(options.inJustDecodeBounds);
        // The same sizes with centerInside expect the larger ratio, 4.
        y.a(1000, 1000, 4000, 3000, options, new Request.Builder(uri).resize(1000, 1000).centerInside().build());
        assertEquals(4, options.inSampleSize);
    }
}
