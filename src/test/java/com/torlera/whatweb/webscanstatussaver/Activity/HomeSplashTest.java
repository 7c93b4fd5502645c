/*
 * Checks app start-up: the application's static setup, the splash screen's permission flow and
 * timed hand-off to MainActivity, the remote settings that set ad unit ids, the more-apps fetch,
 * and whether the app-open ad is kept or shown. setUp clears static ad state and test storage.
 * tearDown removes the system property that points remote settings at a local file, so one test's
 * settings do not leak into the next. Time moves only through idle, which advances Robolectric's
 * main-looper clock, so timers and posted work run at fixed points within each test.
 */
package com.torlera.whatweb.webscanstatussaver.Activity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.torlera.whatweb.webscanstatussaver.AppOpenManager;
import com.torlera.whatweb.webscanstatussaver.MoreApp.MoreAppsServer;
import com.torlera.whatweb.webscanstatussaver.MyApplication;
import com.torlera.whatweb.webscanstatussaver.R;
import com.torlera.whatweb.webscanstatussaver.TestStorage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileWriter;
import java.time.Duration;

import app.util.AdsHelper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start: MyApplication, SplashActivity (permissions, progress, timer, remote settings), the app-open ad. */
@RunWith(RobolectricTestRunner.class)
public class HomeSplashTest {
    /**
     * These are the three permissions the splash requests with code 1, in the order
     * assertArrayEquals compares them.
     */
    static final String[] PERMISSIONS = {Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    Application app;

    @Before
    public void setUp() throws Exception {
        TestStorage.reset();
        app = RuntimeEnvironment.getApplication();
        SplashActivity.interstitialAd = null;
        AppOpenManager.appOpenAd = null;
        // isShowingAd is static too, and would otherwise carry over between tests.
        AppOpenManager.isShowingAd = false;
    }

    @After
    public void tearDown() {
        // With the property gone no settings file is read, which failedFetchKeepsTheDefaults
        // depends on.
        System.clearProperty("remoteconfig.file");
    }

    static void idle(long millis) {
        // idleFor moves the paused main-looper clock forward and runs every task due by then.
        // idle(0) runs only the tasks already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static String message(Dialog dialog) {
        // Reads the body text from the platform message view that AlertDialog uses for its
        // message.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void applicationSetsUpAnalyticsAndPlayerCache() {
        // These statics are filled when Robolectric creates the application before each test.
        assertNotNull(MyApplication.analytics);
        assertTrue(MyApplication.mediaCache instanceof SimpleCache);
        assertEquals(app, MyApplication.instance);
    }

    @Test
    public void grantedPermissionsRunTheButtonToStart() {
        // Granting before the build lets the splash skip the request, which the null
        // last-requested permission shows.
        shadowOf(app).grantPermissions(PERMISSIONS);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNull(shadowOf(splash).getLastRequestedPermission());
        assertEquals(View.VISIBLE, splash.logoView.getVisibility());
        // Robolectric runs the 5 s animation's frames, moving its clock on, as the activity is set up.
        assertEquals("START", splash.circularButton.getText().toString());
    }

    @Test
    public void refusedPermissionsAskAgainThroughTheRationale() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertArrayEquals(PERMISSIONS, request.requestedPermissions);

        // A rationale flag on the camera permission leads to the explain-and-retry dialog. In the
        // next test no flag is set, and the settings dialog appears instead.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        splash.onRequestPermissionsResult(1, PERMISSIONS, new int[]{PackageManager.PERMISSION_DENIED,
                PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(rationale.isShowing());
        assertEquals("Give permission to access storage audio file", message(rationale));

        // The click's work is posted, so idle(0) runs it before the dialog state is checked.
        rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertFalse(rationale.isShowing());
        // A different request object, still with code 1, proves the permissions were asked for a
        // second time.
        assertNotSame(request, shadowOf(splash).getLastRequestedPermission());
        assertEquals(1, shadowOf(splash).getLastRequestedPermission().requestCode);
    }

    @Test
    public void refusedForGoodOpensTheSettingsAndStartsOnReturn() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // With no rationale flag set, an all-denied result is treated as refused for good.
        splash.onRequestPermissionsResult(1, PERMISSIONS, new int[]{PackageManager.PERMISSION_DENIED,
                PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        AlertDialog settings = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(message(settings).contains("Grant them in app settings"));

        shadowOf(splash).getNextStartedActivity(); // the system's permission request
        settings.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        // The settings intent opens this package's details page through a package: URI.
        Intent open = shadowOf(splash).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, open.getAction());
        assertEquals("package:" + app.getPackageName(), open.getData().toString());

        shadowOf(app).grantPermissions(PERMISSIONS);
        // Permissions are granted before the simulated return, so the result starts the splash
        // flow. Then 5100 ms covers the 5 s animation with a 100 ms margin.
        shadowOf(splash).receiveResult(open, Activity.RESULT_OK, null);
        idle(5100);
        assertEquals("START", splash.circularButton.getText().toString());
    }

    @Test
    public void cancelOnTheSettingsDialogClosesTheSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.onRequestPermissionsResult(1, PERMISSIONS, new int[]{PackageManager.PERMISSION_DENIED,
                PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The negative button finishes the splash.
        idle(0);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void timerOpensMainActivityOnceAndWaitsWhilePaused() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        shadowOf(splash).getNextStartedActivity(); // the system's permission request
        // At 4000 ms the timer has not fired, so nothing has started yet.
        idle(4000);
        assertNull(shadowOf(splash).getNextStartedActivity());

        // While paused, another 2000 ms carries the clock past the hand-off point, yet nothing
        // starts.
        controller.pause();
        idle(2000);
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Resuming launches MainActivity straight away and finishes the splash.
        controller.resume();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // A second call starts nothing, so MainActivity opens only once.
        splash.openMainActivity();
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void fetchedRemoteSettingsSetTheAdUnitsAndLoadTheSplashInterstitial() throws Exception {
        // The ad settings are static and outlive the test, so these two are saved here and
        // restored in finally.
        String unitBefore = AdsHelper.nativeAdUnitId, intervalBefore = AdsHelper.adIntervalSecond;
        File file = new File(app.getCacheDir(), "settings.properties");
        try (FileWriter out = new FileWriter(file)) {
            // Properties format with one key=value per line. The keys must match exactly what the
            // app reads.
            out.write("google_native=native-unit-1\ngoogal_intre_spalsh=splash-unit\nrandom_2=4\n");
        }
        // The property names the file the remote settings are read from.
        System.setProperty("remoteconfig.file", file.getPath());
        try {
            Robolectric.buildActivity(SplashActivity.class).setup();
            // 100 ms of looper time lets the fetch callbacks and the interstitial load run.
            idle(100);
            assertEquals("native-unit-1", AdsHelper.nativeAdUnitId);
            assertEquals("splash-unit", AdsHelper.interstitialAdUnitIdAlt);
            // The splash interstitial is created and loaded once the fetched unit id is in place.
            assertTrue(SplashActivity.interstitialAd.isLoaded());
        } finally {
            AdsHelper.nativeAdUnitId = unitBefore;
            AdsHelper.adIntervalSecond = intervalBefore;
        }
    }

    @Test
    public void failedFetchKeepsTheDefaults() {
        String unitBefore = AdsHelper.nativeAdUnitId;
        // No settings file is set, so the fetch fails: the native unit keeps its default and no
        // interstitial is made.
        Robolectric.buildActivity(SplashActivity.class).setup();
        idle(100);
        assertEquals(unitBefore, AdsHelper.nativeAdUnitId);
        assertNull(SplashActivity.interstitialAd);
    }

    @Test
    public void onlineTheSplashFetchesTheMoreAppsList() throws Exception {
        File apps = new File(app.getCacheDir(), "apps.json");
        try (FileWriter out = new FileWriter(apps)) {
            out.write("{\"DATA\":[{\"ID\":\"1\",\"Name\":\"Other\",\"PackageName\":\"other.app\",\"Icon\":\"i\"}]}");
        }
        // The server listens on the port named in the app's base URL, so the app's own fetch code
        // reaches it.
        MoreAppsServer.start(Uri.parse(app.getString(R.string.more_apps_base_url)).getPort(), apps);
        try {
            Robolectric.buildActivity(SplashActivity.class).setup();
            // The fetch runs on another thread. This polls up to 100 times at 50 ms, about 5 s,
            // idling the looper each time so callbacks posted to the main thread run.
            for (int i = 0; i < 100 && SplashActivity.appList.isEmpty(); i++) {
                Thread.sleep(50);
                idle(0);
            }
            assertEquals(1, SplashActivity.appList.size());
            assertEquals("other.app", SplashActivity.appList.get(0).getPackageName());
        } finally {
            MoreAppsServer.stop();
        }
    }

    @Test
    public void appOpenAdIsKeptWhenLoadedAndShownOnTheNextStart() {
        // The manager is built directly, so loadAd and onStart are driven by hand.
        AppOpenManager manager = new AppOpenManager((MyApplication) app);
        manager.loadAd();
        // 10 ms of looper time lets the load callback store the ad in the static field.
        idle(10);
        assertNotNull(AppOpenManager.appOpenAd);

        // While an interstitial or the splash was up at the last pause, the ad is kept for later.
        AdsHelper.adsEnabled = true;
        manager.onStart();
        assertNotNull(AppOpenManager.appOpenAd);

        AdsHelper.adsEnabled = false;
        manager.onStart();
        // Shown and dismissed: the ad is let go and the flag cleared; a new one is on its way.
        assertNull(AppOpenManager.appOpenAd);
        assertFalse(AppOpenManager.isShowingAd);
        idle(10);
        assertNotNull(AppOpenManager.appOpenAd);
        // adsEnabled is static, so it is set back to true for later tests.
        AdsHelper.adsEnabled = true;
    }
}
