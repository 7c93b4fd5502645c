/*
 * Checks the more-apps list end to end. A local HTTP server answers the list request,
 * SplashActivity fetches the answer into the static appList, and More_AppActivity and ExitActivity
 * build their recycler views from that list, opening the store when a row is tapped. It also
 * covers what both screens show with no list or when offline, the exit screen's buttons, and the
 * native ads with their fallback layouts on the exit, more-apps and how-to screens. setUp grants
 * the splash's permissions and clears appList, and tearDown stops the server after each test.
 */
package com.torlera.whatweb.webscanstatussaver.MoreApp;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torlera.whatweb.webscanstatussaver.Activity.ExitActivity;
import com.torlera.whatweb.webscanstatussaver.Activity.How_ToUse_Guide;
import com.torlera.whatweb.webscanstatussaver.Activity.MainActivity;
import com.torlera.whatweb.webscanstatussaver.Activity.More_AppActivity;
import com.torlera.whatweb.webscanstatussaver.Activity.SplashActivity;
import com.torlera.whatweb.webscanstatussaver.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.ads.callbacks.ExitAdListener;
import app.ads.callbacks.HowToUseAdFailListener;
import app.ads.callbacks.MoreAppAdFailListener;
import app.util.AdsHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** More-apps list (fetched over HTTP from the stand-in server), exit screen and how-to page. */
@RunWith(RobolectricTestRunner.class)
public class MoreAppsTest {

    /**
     * The app's own package. The server lists it, and the fetched list must leave it out.
     */
    private static final String OWN = "com.torlera.whatweb.webscanstatussaver";

    @Before
    public void setUp() {
        // appList is static, so a list fetched in one test would otherwise reach the next.
        SplashActivity.appList = null;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        MoreAppsServer.stop();
    }

    /** Starts the stand-in server on the port the app's base-URL setting names. */
    private static void startServer(String json) throws Exception {
        File file = File.createTempFile("apps", ".json");
        // deleteOnExit removes the temp file when the JVM ends.
        file.deleteOnExit();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
        String baseUrl = RuntimeEnvironment.getApplication().getString(R.string.more_apps_base_url);
        // Uri.getPort returns -1 when the URL names no port.
        MoreAppsServer.start(Uri.parse(baseUrl).getPort(), file);
    }

    private static String app(String id, String name, String pkg) {
        // Builds one entry in the server's JSON shape. The icon URL is on loopback, so icon loads
        // never leave the machine.
        return "{\"ID\":\"" + id + "\",\"Name\":\"" + name + "\",\"PackageName\":\"" + pkg
                + "\",\"Icon\":\"http://127.0.0.1:1/" + id + ".png\"}";
    }

    /** Starts the splash screen (which fetches the list when online) and waits for the answer. */
    private static void splashFetch(int expected) throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // The fetch runs off the main thread, so this waits up to 10 s of wall time, polling every
        // 20 ms. With expected set to 0 the loop does not wait at all.
        long end = System.currentTimeMillis() + 10000;
        while (SplashActivity.appList.size() < expected && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        // A fixed 200 ms pause followed by a looper idle lets late main-thread callbacks finish.
        // It is also the only wait in the expected-0 case.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static RecyclerView laidOut(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // RecyclerView creates view holders only after measure and layout. Exact 1080 by 1920
        // specs give it room for every row here, so findViewHolderForAdapterPosition can find each
        // one.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static String rowName(RecyclerView list, int position) {
        // Reads the name text of the row bound at that position, so the list must be laid out
        // first.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_app_name)).getText().toString();
    }

    /**
     * Searches the view tree depth first for any TextView whose text contains the string, and
     * returns false if none does.
     */
    private static boolean showsText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void listFetchedAtStartShowsOnMoreAppsAndExitWithoutOwnPackage() throws Exception {
        startServer("{\"DATA\":[" + app("1", "Photo Frames", "com.example.frames") + ","
                + app("2", "This App", OWN) + "," + app("3", "Notes", "com.example.notes") + "]}");
        // The splash drops the OWN entry while fetching, so three served entries become 2.
        splashFetch(2);
        assertEquals(2, SplashActivity.appList.size());

        More_AppActivity more = Robolectric.buildActivity(More_AppActivity.class).setup().get();
        // With a list present and the device online, the no-data text is hidden.
        assertEquals(View.GONE, more.noDataText.getVisibility());
        RecyclerView list = laidOut(more);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Photo Frames", rowName(list, 0));
        assertEquals("Notes", rowName(list, 1));
        // Row 1 is Notes, so its store link uses com.example.notes.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(Uri.parse("market://details?id=com.example.notes"), shadowOf(more).getNextStartedActivity().getData());

        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
        // spaceText is hidden while the list is shown.
        assertEquals(View.GONE, exit.spaceText.getVisibility());
        RecyclerView row = laidOut(exit);
        assertEquals(2, row.getAdapter().getItemCount());
        assertEquals("Photo Frames", rowName(row, 0));
        row.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(Uri.parse("market://details?id=com.example.frames"), shadowOf(exit).getNextStartedActivity().getData());
    }

    @Test
    public void withoutStoreAppATapOpensTheWebStorePage() throws Exception {
        // The list is set by hand with no server involved, and only the name and package are
        // filled.
        List<AppList.DATum> apps = new ArrayList<>();
        AppList.DATum notes = new AppList.DATum();
        notes.setName("Notes");
        notes.setPackageName("com.example.notes");
        apps.add(notes);
        SplashActivity.appList = apps;
        More_AppActivity more = Robolectric.buildActivity(More_AppActivity.class).setup().get();
        RecyclerView list = laidOut(more);
        // With activity checking on, the market intent fails while the web intent, given a
        // resolver, succeeds. The row therefore falls back to the browser page.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.notes"));
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(web, new android.content.pm.ResolveInfo());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(web.getData(), shadowOf(more).getNextStartedActivity().getData());
    }

    @Test
    public void serverDownOrOfflineLeavesNoListAndTheScreensSayNoData() throws Exception {
        // No server listens on the setting's port: the fetch fails and the list stays empty.
        splashFetch(0);
        // A failed fetch leaves an empty list, not null.
        assertTrue(SplashActivity.appList.isEmpty());
        More_AppActivity more = Robolectric.buildActivity(More_AppActivity.class).setup().get();
        assertEquals(View.VISIBLE, more.noDataText.getVisibility());
        // With no data, each screen sets no adapter at all.
        assertNull(more.recyclerView.getAdapter());
        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
        assertEquals(View.VISIBLE, exit.spaceText.getVisibility());
        assertNull(exit.moreAppRecycler.getAdapter());

        // A list is there but the device is offline: neither screen shows it.
        SplashActivity.appList.add(new AppList.DATum());
        // The network is removed before the screens are built, so their onCreate sees the device
        // as offline.
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(null);
        more = Robolectric.buildActivity(More_AppActivity.class).setup().get();
        assertEquals(View.VISIBLE, more.noDataText.getVisibility());
        exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
        assertEquals(View.VISIBLE, exit.spaceText.getVisibility());
        // Offline, the exit screen also hides its fallback ad layout.
        assertEquals(View.GONE, exit.bigAdLayout.getVisibility());
    }

    @Test
    public void exitScreenNoYesRateAndBack() {
        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
        // Back is ignored on the exit screen, so only its buttons leave it.
        exit.onBackPressed();
        assertFalse(exit.isFinishing());

        exit.rateButton.performClick();
        assertEquals(Uri.parse("market://details?id=" + OWN), shadowOf(exit).getNextStartedActivity().getData());

        // No returns to MainActivity and finishes this screen.
        exit.noButton.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(exit).getNextStartedActivity().getComponent().getClassName());
        assertTrue(exit.isFinishing());

        // A fresh screen is built because the first one is already finishing.
        ExitActivity leaving = Robolectric.buildActivity(ExitActivity.class).setup().get();
        // adShown is static and is reset here, so only the click below can set it.
        AdsHelper.adShown = false;
        leaving.yesButton.performClick();
        assertTrue(AdsHelper.adShown);
        assertTrue(leaving.isFinishing());
    }

    @Test
    public void exitScreenShowsItsBigNativeAdOrTheFallback() {
        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
        // Idling runs the ad-load callbacks posted during setup.
        shadowOf(Looper.getMainLooper()).idle();
        FrameLayout frame = exit.findViewById(R.id.fl_adplaceholder);
        assertEquals(View.VISIBLE, frame.getVisibility());
        assertEquals(View.GONE, exit.bigAdLayout.getVisibility());
        assertTrue(showsText(frame, "Test Ad"));
        assertTrue(exit.nativeAd != null);

        // The failure callback, called directly with code 3, hides the frame and shows
        // bigAdLayout.
        new ExitAdListener(exit, frame).onAdFailedToLoad(3);
        assertEquals(View.GONE, frame.getVisibility());
        assertEquals(View.VISIBLE, exit.bigAdLayout.getVisibility());
    }

    @Test
    public void moreAppsPageShowsItsSmallNativeAdAndBackReturns() {
        More_AppActivity more = Robolectric.buildActivity(More_AppActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, more.adPlaceholder.getVisibility());
        // tempLayout is the small-ad fallback and stays hidden while the ad is shown.
        assertEquals(View.GONE, more.tempLayout.getVisibility());
        assertTrue(showsText(more.adPlaceholder, "Test Ad"));

        new MoreAppAdFailListener(more).onAdFailedToLoad(3);
        assertEquals(View.GONE, more.adPlaceholder.getVisibility());
        assertEquals(View.VISIBLE, more.tempLayout.getVisibility());

        more.findViewById(R.id.img_Back).performClick();
        assertTrue(more.isFinishing());
    }

    @Test
    public void howToPageShowsTheGuideAndItsBigNativeAdAndBackReturns() {
        How_ToUse_Guide guide = Robolectric.buildActivity(How_ToUse_Guide.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View root = guide.getWindow().getDecorView();
        // Each tile title must appear somewhere in the window's view tree. The title doubles as
        // the assertion message, so a failure names the tile not found.
        for (String tile : new String[]{"Web", "Status Saver", "Cleaner", "Direct Chat", "Gallery", "QR Code"}) {
            assertTrue(tile, showsText(root, tile));
        }
        FrameLayout frame = guide.findViewById(R.id.fl_adplaceholder);
        assertEquals(View.VISIBLE, frame.getVisibility());
        assertEquals(View.GONE, guide.tempLayoutBig.getVisibility());
        assertTrue(showsText(frame, "Test Ad"));
        assertTrue(guide.nativeAdHolder != null);

        new HowToUseAdFailListener(guide, frame).onAdFailedToLoad(3);
        assertEquals(View.GONE, frame.getVisibility());
        assertEquals(View.VISIBLE, guide.tempLayoutBig.getVisibility());

        // The back image finishes the guide.
        guide.findViewById(R.id.img_Back).performClick();
        assertTrue(guide.isFinishing());
    }
}
