/*
 * Drives the home activity under Robolectric and checks where each control leads by reading the
 * next started intent from the activity's shadow. setUp resets test storage and clears the splash
 * interstitial and app-open ad, which live in static fields, so ad state left by one test cannot
 * change another. It also builds the two store addresses that the share and rate checks compare
 * against. Tests that need the store fallback call onlyBrowserInstalled first, after which the
 * market link cannot start and the code under test must retry with the web page.
 */
package com.torlera.whatweb.webscanstatussaver.Activity;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.torlera.whatweb.webscanstatussaver.AppOpenManager;
import com.torlera.whatweb.webscanstatussaver.QR.QR_Code_Activity;
import com.torlera.whatweb.webscanstatussaver.R;
import com.torlera.whatweb.webscanstatussaver.TestStorage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import app.ads.callbacks.MainAdFailListener;
import app.util.RatingDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen (tiles, share, rate, popup menu, back and the exit dialog, its big native ad) and the rating dialog. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {
    Application app;
    /**
     * Expected store addresses for this package: the market scheme, answered by a store app, and
     * the https page any browser can open. Both are rebuilt for each test from the package name.
     */
    String market, web;

    @Before
    public void setUp() throws Exception {
        TestStorage.reset();
        app = RuntimeEnvironment.getApplication();
        // These static ad slots outlive any one activity, so they are cleared before every test. A
        // loaded interstitial left here would be shown as soon as MainActivity starts, as
        // aLoadedSplashInterstitialIsShownOnArrival relies on.
        SplashActivity.interstitialAd = null;
        AppOpenManager.appOpenAd = null;
        market = "market://details?id=" + app.getPackageName();
        web = "https://play.google.com/store/apps/details?id=" + app.getPackageName();
    }

    MainActivity home() {
        // setup() takes the activity through create, start and resume, so its views and listeners
        // are ready for clicks.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static Intent next(Activity activity) {
        // Robolectric queues started intents, and each call pops the oldest one. Repeated calls in
        // one test therefore see successive launches in order, and the assert fails the test when
        // nothing was started.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    static String nextScreen(Activity activity) {
        // Gives the fully qualified class name of the launched screen, so it can be compared with
        // Class.getName().
        return next(activity).getComponent().getClassName();
    }

    /** No store app: only a browser answers the web store page, so the market link throws. */
    void onlyBrowserInstalled() {
        // With activity checking on, startActivity throws when no registered activity resolves the
        // intent.
        shadowOf(app).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "test.browser";
        browser.activityInfo.name = "test.browser.Browser";
        // Only the web-page intent gets a resolver, so the fallback launch succeeds and is
        // recorded.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
    }

    @Test
    public void tilesOpenTheirScreens() {
        MainActivity home = home();
        // The two arrays are paired by index: tile i must open screens[i]. For example, R.id.chat
        // at index 3 must open Direct_chat_Activity.
        int[] tiles = {R.id.info, R.id.status, R.id.cleaner, R.id.chat, R.id.gallery, R.id.barcode};
        Class<?>[] screens = {WP_Webview_Activity.class, Status_Main_Activity.class, WP_CleanerMain.class,
                Direct_chat_Activity.class, Gallery_Main_Activity.class, QR_Code_Activity.class};
        for (int i = 0; i < tiles.length; i++) {
            // Each click pushes one intent and nextScreen pops it, so the queue stays aligned for
            // the next tile.
            home.findViewById(tiles[i]).performClick();
            assertEquals(screens[i].getName(), nextScreen(home));
        }
    }

    @Test
    public void shareSendsThePlainTextShare() {
        MainActivity home = home();
        home.shareButton.performClick();
        Intent share = next(home);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals(home.getString(R.string.app_name), share.getStringExtra(Intent.EXTRA_SUBJECT));
        // Only the ending is checked, so the wording before the store link can change freely.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(web));
    }

    @Test
    public void rateOpensTheStoreAppThenFallsBackToTheWebPage() {
        MainActivity home = home();
        home.rateButton.performClick();
        // With activity checking off, the market intent starts without any resolver, so the first
        // choice is the one seen.
        assertEquals(market, next(home).getDataString());

        // From here on the same button must catch the failed market launch and open the web page
        // instead.
        onlyBrowserInstalled();
        home.rateButton.performClick();
        assertEquals(web, next(home).getDataString());
    }

    @Test
    public void popupMenuOpensTheGuideTheStoreAndMoreApps() {
        MainActivity home = home();
        home.moreImage.performClick();
        // Robolectric keeps the last popup shown, and its listener is called directly rather than
        // through a rendered menu.
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        PopupMenu.OnMenuItemClickListener listener = shadowOf(popup).getOnMenuItemClickListener();

        // The listener must return true for each item it handles.
        assertTrue(listener.onMenuItemClick(popup.getMenu().findItem(R.id.use)));
        assertEquals(How_ToUse_Guide.class.getName(), nextScreen(home));
        assertTrue(listener.onMenuItemClick(popup.getMenu().findItem(R.id.rate_us)));
        assertEquals(market, next(home).getDataString());
        assertTrue(listener.onMenuItemClick(popup.getMenu().findItem(R.id.more_app)));
        assertEquals(More_AppActivity.class.getName(), nextScreen(home));
    }

    @Test
    public void backOnlineOpensTheExitScreen() {
        MainActivity home = home();
        // Robolectric reports a connected network by default, so back goes to the exit screen
        // rather than showing the dialog.
        home.onBackPressed();
        assertEquals(ExitActivity.class.getName(), nextScreen(home));
        assertFalse(home.exitDialog.isShowing());
    }

    @Test
    public void backOfflineShowsTheExitDialog() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the home screen see the device as offline. It is set before
        // the activity is built, so onCreate already sees it.
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity home = home();
        assertEquals(View.VISIBLE, home.mainImage.getVisibility());

        home.onBackPressed();
        assertTrue(home.exitDialog.isShowing());
        // No only closes the dialog and leaves the activity running.
        home.noButton.performClick();
        assertFalse(home.exitDialog.isShowing());
        assertFalse(home.isFinishing());

        home.onBackPressed();
        // The rate text button closes the dialog before opening the store.
        home.rateTextButton.performClick();
        assertFalse(home.exitDialog.isShowing());
        assertEquals(market, next(home).getDataString());

        home.onBackPressed();
        // Yes finishes the home activity.
        home.yesButton.performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void bigNativeAdFillsTheHomeFrameAndAFailureShowsTheFallback() {
        MainActivity home = home();
        // Idling the main looper runs the ad-load callbacks posted during setup, and these fill
        // the frame.
        shadowOf(Looper.getMainLooper()).idle();
        FrameLayout frame = home.findViewById(R.id.fl_adplaceholder);
        // A loaded ad hides the main image and the fallback container and shows the placeholder
        // frame.
        assertEquals(View.GONE, home.mainImage.getVisibility());
        assertEquals(View.VISIBLE, frame.getVisibility());
        assertEquals(View.GONE, home.bigAdContainer.getVisibility());
        UnifiedNativeAdView ad = (UnifiedNativeAdView) frame.getChildAt(0);
        assertEquals("Test Ad", ((TextView) ad.findViewById(R.id.ad_headline)).getText().toString());
        assertEquals("A stand-in native ad.", ((TextView) ad.findViewById(R.id.ad_body)).getText().toString());
        assertEquals("Open", ((Button) ad.findViewById(R.id.ad_call_to_action)).getText().toString());
        // The icon view is expected to be gone for the ad served here.
        assertEquals(View.GONE, ad.findViewById(R.id.ad_app_icon).getVisibility());

        // Calling the failure callback directly, with error code 3, swaps the views back: the
        // fallback is shown and the frame hidden.
        new MainAdFailListener(home, frame).onAdFailedToLoad(3);
        assertEquals(View.VISIBLE, home.bigAdContainer.getVisibility());
        assertEquals(View.GONE, frame.getVisibility());
    }

    @Test
    public void aLoadedSplashInterstitialIsShownOnArrival() {
        // An interstitial is loaded before the home screen exists, as the splash screen would
        // leave it.
        SplashActivity.interstitialAd = new InterstitialAd(app);
        SplashActivity.interstitialAd.loadAd(new AdRequest.Builder().build());
        shadowOf(Looper.getMainLooper()).idle();
        home();
        // A shown interstitial no longer reports itself as loaded, which is how the show is
        // detected.
        assertFalse(SplashActivity.interstitialAd.isLoaded());
    }

    @Test
    public void ratingOkOpensTheStoreAndRecordsOnlyGoodRatings() {
        MainActivity host = home();
        RatingDialog dialog = new RatingDialog(host);
        dialog.show();
        // Three stars is not a good rating: the store still opens, but the good-rating flag stays
        // 0.
        dialog.ratingBar.setRating(3f);
        dialog.okView.performClick();
        assertFalse(dialog.isShowing());
        assertEquals(market, next(host).getDataString());
        assertEquals("Thanks For Rating", ShadowToast.getTextOfLatestToast());
        // getInt returns the default 0 when the key is absent.
        assertEquals(0, PreferenceManager.getDefaultSharedPreferences(app).getInt("firsttime", 0));

        dialog = new RatingDialog(host);
        dialog.show();
        // 3.5 stars counts as good, so the toast changes and firsttime becomes 1. The boundary
        // therefore lies between 3 and 3.5.
        dialog.ratingBar.setRating(3.5f);
        // The store app is removed before the click, so the dialog's own fallback to the web page
        // is exercised as well.
        onlyBrowserInstalled();
        dialog.okView.performClick();
        assertFalse(dialog.isShowing());
        assertEquals(web, next(host).getDataString());
        assertEquals("Thanks For Good Rating", ShadowToast.getTextOfLatestToast());
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(app).getInt("firsttime", 0));
    }

    @Test
    public void notNowDismissesTheRatingDialog() {
        MainActivity host = home();
        RatingDialog dialog = new RatingDialog(host);
        dialog.show();
        dialog.notNowView.performClick();
        assertFalse(dialog.isShowing());
        // Not now starts nothing, and getNextStartedActivity returns null on an empty queue.
        assertNull(shadowOf(host).getNextStartedActivity());
    }
}
