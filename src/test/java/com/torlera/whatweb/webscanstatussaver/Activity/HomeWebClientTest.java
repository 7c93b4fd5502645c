/*
 * Opens the web client screen the way a user would: it clicks the home tile and builds the
 * activity from the intent that click produced. It then checks the WebView settings, the error
 * toast and the back handling through Robolectric's WebView shadow, which records loads and back
 * calls. Each test gets a fresh screen from setUp.
 */
package com.torlera.whatweb.webscanstatussaver.Activity;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.torlera.whatweb.webscanstatussaver.R;
import com.torlera.whatweb.webscanstatussaver.TestStorage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The messenger's web client screen, Robolectric's WebView shadow standing in for the browser engine. */
@RunWith(RobolectricTestRunner.class)
public class HomeWebClientTest {
    WP_Webview_Activity screen;
    WebView webView;

    @Before
    public void setUp() throws Exception {
        TestStorage.reset();
        // Going through the home tile means the screen receives exactly the intent MainActivity
        // sends.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.info).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        screen = Robolectric.buildActivity(WP_Webview_Activity.class, open).setup().get();
        webView = screen.findViewById(R.id.webview);
    }

    @Test
    public void loadsTheWebClientWithJavaScriptAndADesktopAgent() {
        // The shadow records the last URL passed to loadUrl.
        assertEquals("https://web.whatsapp.com/", shadowOf(webView).getLastLoadedUrl());
        WebSettings settings = webView.getSettings();
        assertTrue(settings.getJavaScriptEnabled());
        assertTrue(settings.getDomStorageEnabled());
        // A desktop user agent names a Windows platform and leaves out the mobile marker, so the
        // page is requested as if from a desktop browser.
        assertTrue(settings.getUserAgentString().contains("Windows NT"));
        assertFalse(settings.getUserAgentString().contains("Mobile"));
    }

    @Test
    public void aPageErrorShowsItsMessageAsAToast() {
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // The four-argument onReceivedError is called directly, and the screen must show the
        // description string.
        client.onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED", "https://web.whatsapp.com/");
        // The toast may be posted, so the looper is idled before the toast is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("net::ERR_NAME_NOT_RESOLVED", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backGoesBackInThePageFirstThenLeaves() {
        // With history present, back calls goBack once and keeps the screen open. Without history,
        // back finishes the screen.
        shadowOf(webView).setCanGoBack(true);
        screen.findViewById(R.id.img_Back).performClick();
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertFalse(screen.isFinishing());

        shadowOf(webView).setCanGoBack(false);
        screen.findViewById(R.id.img_Back).performClick();
        assertTrue(screen.isFinishing());
    }
}
