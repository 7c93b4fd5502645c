/*
 * Tests the direct-chat screen under Robolectric. Each test builds the activity with open(), fills
 * the number and message fields, clicks send and checks the intent the activity tried to start, or
 * checks the native ad frame and the splash interstitial. Storage is reset before each test. The
 * static ad fields are cleared after each one so no test sees another's ad state.
 */
package com.torlera.whatweb.webscanstatussaver.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;


import app.ads.callbacks.DirectChatAdListener;
import app.util.AdsHelper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.torlera.whatweb.webscanstatussaver.R;
import com.torlera.whatweb.webscanstatussaver.TestStorage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DirectChatTest {

    @Before
    public void setUp() throws Exception {
        TestStorage.reset();
    }

    @After
    public void tearDown() {
        SplashActivity.interstitialAd = null;
        AdsHelper.adShown = false;
    }

    private Direct_chat_Activity open() {
        Direct_chat_Activity activity = Robolectric.buildActivity(Direct_chat_Activity.class).setup().get();
        // Runs the work the activity posted to the main looper during setup, so the ad frame is
        // filled before the tests check it right after open().
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private Intent send(Direct_chat_Activity activity, String number, String message) {
        activity.numberInput.setText(number);
        activity.messageInput.setText(message);
        activity.sendButton.performClick();
        // Returns null when the click started nothing, which the empty-number test relies on.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void sendOpensTheChatLinkAndClearsTheFields() {
        Direct_chat_Activity activity = open();
        // The default code is read from the picker rather than written in, so the test holds for
        // whatever country the picker starts on.
        String code = activity.countryPicker.getSelectedCountryCode();
        Intent intent = send(activity, "5550100", "hi & bye?");
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("com.whatsapp", intent.getPackage());
        // The message is percent-encoded: the space becomes %20, & becomes %26 and ? becomes %3F,
        // so "hi & bye?" cannot break the query. The code is joined to the number with no plus
        // sign.
        assertEquals("http://api.whatsapp.com/send?phone=" + code + "5550100&text=hi%20%26%20bye%3F", intent.getDataString());
        assertEquals("", activity.numberInput.getText().toString());
        assertEquals("", activity.messageInput.getText().toString());
    }

    @Test
    public void thePickedCountryCodeIsSent() {
        Direct_chat_Activity activity = open();
        activity.countryPicker.setCountryForNameCode("DE");
        Intent intent = send(activity, "9876543210", "hello");
        // Picking DE makes the phone parameter 49 followed by the typed digits.
        assertEquals("http://api.whatsapp.com/send?phone=499876543210&text=hello", intent.getDataString());
    }

    @Test
    public void anEmptyNumberToastsAndSendsNothing() {
        Direct_chat_Activity activity = open();
        assertNull(send(activity, "", "hello"));
        assertEquals("Please Enter Mobile Number!", ShadowToast.getTextOfLatestToast());
        // Even though nothing is sent, the message field ends up empty.
        assertEquals("", activity.messageInput.getText().toString());
    }

    @Test
    public void theNativeAdFillsTheFrameAndAFailureShowsTheFallback() {
        Direct_chat_Activity activity = open();
        assertEquals(View.GONE, activity.tempAdLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.adPlaceholder.getVisibility());
        TextView headline = activity.adPlaceholder.findViewById(R.id.ad_headline);
        assertEquals("Test Ad", headline.getText().toString());
        // Calls the failure callback directly instead of waiting for a real failed load. It should
        // swap the ad frame for the fallback layout.
        new DirectChatAdListener(activity).onAdFailedToLoad(3);
        assertEquals(View.GONE, activity.adPlaceholder.getVisibility());
        assertEquals(View.VISIBLE, activity.tempAdLayout.getVisibility());
    }

    @Test
    public void aLoadedSplashInterstitialIsShownOnEntry() {
        InterstitialAd ad = new InterstitialAd(RuntimeEnvironment.getApplication());
        ad.loadAd(new AdRequest.Builder().build());
        shadowOf(Looper.getMainLooper()).idle();
        // Set only after the load has run on the looper, so open() finds a ready interstitial.
        SplashActivity.interstitialAd = ad;
        open();
        assertTrue(AdsHelper.adShown);
        // Once shown, the ad no longer reports itself as loaded.
        assertFalse(ad.isLoaded());
    }
}
