/*
 * Lets the user open a WhatsApp chat with any number, including one not saved as a contact. The
 * picked country code and the typed number are joined, and on send an ACTION_VIEW intent is fired
 * at the WhatsApp send URL with the message pre-filled. onCreate first logs an analytics event. It
 * then either shows the interstitial held by SplashActivity or rolls a random chance to show an ad
 * through AdsHelper. When a network is up it also requests a native ad via showNativeAd. The
 * static countryCode is written by onCreate and the picker listener, and read later by the send
 * handler.
 */
package com.torlera.whatweb.webscanstatussaver.Activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.helpers.NativeAdViews;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import app.ads.callbacks.DirectChatNativeAdLoader;
import app.ads.callbacks.DirectChatAdListener;
import app.util.AdsHelper;

import com.facebook.ads.NativeAdLayout;
import com.hbb20.CountryCodePicker;
import com.torlera.whatweb.webscanstatussaver.MyApplication;
import com.torlera.whatweb.webscanstatussaver.R;

import java.util.Random;

public class Direct_chat_Activity extends AppCompatActivity{
   public EditText numberInput, messageInput;
    public String phoneNumber, fullNumber, messageText;
    public ImageView sendButton;
    /**
     * Static, so every instance of this screen shares one value, and each onCreate resets it to
     * the picker's default.
     */
    public static String countryCode = null;
    public com.hbb20.CountryCodePicker countryPicker;
    public FrameLayout adPlaceholder;

    public UnifiedNativeAd nativeAd;
    public FrameLayout tempAdLayout;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_direct);
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        StringBuilder builder;
        // Walks stack frames starting at index 2, building each prefix with numberBuilder; the
        // next index is whatever logFrame returns, and the loop stops once that reaches 5.
        for (int i = 2; i < 5; i = NativeAdViews.logFrame(stackTrace[i], builder, ">>>>>>>>>>>....thread..", i, 1)) {
            builder = NativeAdViews.numberBuilder(i, " : ");
        }
        Log.d(">>>>--", "-----oncreate_directchat_act ------ " );
        MyApplication.analytics.logEvent("oncreate_directchat_act", MyApplication.analyticsParams);

        // The splash interstitial is used only if it exists and has finished loading; otherwise
        // the random roll below decides whether AdsHelper shows an ad.
        if (SplashActivity.interstitialAd != null && SplashActivity.interstitialAd.isLoaded()) {
            AdsHelper.adShown = true;
            SplashActivity.interstitialAd.show();
            Log.d(">>>>--", "-----splash_inter_show_directchat_act ------ " );
            MyApplication.analytics.logEvent("splash_inter_show_directchat_act", MyApplication.analyticsParams);

        } else {
            // For n = adIntervalSecond, nextInt returns 0 to n-1, so an ad shows with odds 1 in n;
            // with "4", a roll of 0 comes one time in four. A non-numeric value makes parseInt
            // throw NumberFormatException, and zero or less makes nextInt throw
            // IllegalArgumentException, both inside onCreate.
            int roll = new Random().nextInt(Integer.parseInt(AdsHelper.adIntervalSecond));
            Log.d(">>>>----", NativeAdViews.numberBuilder(roll, "random_2---").append(AdsHelper.adIntervalSecond).toString());
            if (roll  == 0){
                AdsHelper.showAd(this);
            }
        }

        ImageView backButton = (ImageView) findViewById(R.id.img_Back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        adPlaceholder = findViewById(R.id.fl_adplaceholder);
        tempAdLayout = findViewById(R.id.lytTemp);
        NativeAdLayout nativeAdContainer = findViewById(R.id.native_ad_container);
        RelativeLayout bottomContainer = findViewById(R.id.ads_bottom);

        boolean isNetworkConnected = false;

        // The network is checked once, at creation; the result only decides whether a native ad is
        // requested and is not rechecked later.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

        isNetworkConnected = activeNetwork != null
                && activeNetwork.isConnected();

        if (isNetworkConnected) {
            tempAdLayout.setVisibility(View.VISIBLE);
            // This screen requests its native ad with the third native ad unit id from AdsHelper.
            String adUnitId = AdsHelper.nativeAdUnitIdThird;
            showNativeAd(adUnitId);
        } else {
            tempAdLayout.setVisibility(View.VISIBLE);
        }

        numberInput = findViewById(R.id.number);
        messageInput = findViewById(R.id.message);
        sendButton = findViewById(R.id.send);
        countryPicker = findViewById(R.id.codepicker);
        countryCode = countryPicker.getDefaultCountryCode();
        countryPicker.setOnCountryChangeListener(new CountryCodePicker.OnCountryChangeListener() {
            @Override
            public void onCountrySelected() {
                countryCode = countryPicker.getSelectedCountryCode();
            }
        });
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phoneNumber = numberInput.getText().toString();
                messageText = messageInput.getText().toString();

                // countryCode starts from the picker's default in onCreate and the
                // country-change listener updates it, so the country chosen in the
                // picker is the one used here.
                fullNumber = countryCode + phoneNumber;
                Log.e("Country_code",fullNumber);
                Log.e("msg",messageText);

                // Only an empty number is rejected; spaces or letters pass straight into the URL,
                // and an empty message is allowed.
                if (phoneNumber.isEmpty()) {
                    Toast.makeText(getApplicationContext(), "Please Enter Mobile Number!", Toast.LENGTH_LONG).show();
                } else {
                    try {
                        Intent sendIntent = new Intent(Intent.ACTION_VIEW);
                        // setPackage limits resolution to WhatsApp, so if it is not installed
                        // startActivity throws ActivityNotFoundException, which the catch below
                        // turns into a toast.
                        sendIntent.setPackage("com.whatsapp");
                        // Only the message goes through Uri.encode, so spaces or & in it cannot
                        // break the query; the number is appended raw, e.g. code "1" and number
                        // "5550100" give phone=15550100.
                        sendIntent.setData(Uri.parse("http://api.whatsapp.com/send?phone=" + fullNumber + "&text=" + Uri.encode(messageText)));
                        startActivity(sendIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "its may be you dont have whatsapp", Toast.LENGTH_LONG).show();

                    }
                }
                // Both fields are cleared after every tap, including the empty-number case and a
                // failed launch.
                numberInput.setText("");
                messageInput.setText("");
            }
        });

    }

    // Builds a native ad loader for the given ad unit and requests one ad.
    private void showNativeAd (String adUnitId)
    {
        AdLoader.Builder loaderBuilder = new AdLoader.Builder(this, adUnitId);
        // Both callbacks are given this activity; what happens to a loaded or failed ad is decided
        // inside them, not here.
        DirectChatNativeAdLoader nativeAdLoader = new DirectChatNativeAdLoader(this);
        loaderBuilder.forUnifiedNativeAd(nativeAdLoader);
        DirectChatAdListener adListener = new DirectChatAdListener(this);
        loaderBuilder.withAdListener(adListener);
        AdLoader adLoader = loaderBuilder.build();
        // The request carries this fixed test device id.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
        adLoader.loadAd(adRequest);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up/Home is routed to onBackPressed, and the call still falls through to super, whose
        // return value is passed back.
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

}
