/*
 * Hub screen that opens the recent-status or saved-status screen from two buttons and shows ads on
 * arrival. If the splash screen's interstitial is loaded, it is shown; otherwise a random draw
 * based on AdsHelper.adIntervalSecond decides whether AdsHelper.showAd runs. The screen sizes a
 * spacer from the screen height that SplashActivity recorded. When online, it loads a native ad
 * into a placeholder through two listener objects. The back arrow and the toolbar home item both
 * go through onBackPressed.
 */
package com.torlera.whatweb.webscanstatussaver.Activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import app.ads.callbacks.StatusMainNativeAdLoader;
import app.ads.callbacks.StatusMainAdListener;
import app.util.AdsHelper;

import com.facebook.ads.NativeAdLayout;
import com.torlera.whatweb.webscanstatussaver.MyApplication;
import com.torlera.whatweb.webscanstatussaver.R;
import com.torlera.whatweb.webscanstatussaver.Save_statusMainActivity;

import java.util.Random;

public class Status_Main_Activity extends AppCompatActivity {


    public LinearLayout recentStatusButton;
    public LinearLayout savedStatusButton;
    public Space spacer;
    public FrameLayout adContainer;
    public UnifiedNativeAd nativeAdHolder;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_status_main);

        {
            StackTraceElement[] ste = Thread.currentThread().getStackTrace();
            for (int i = 2; i < 5; i++) {
                StackTraceElement stackTraceElement = ste[i];
                Log.d(">>>>>>>>>>>....thread..", i + " : " + stackTraceElement.toString());
            }
        }


        Log.d(">>>>--", "-----oncreate_status_act ------ ");
        MyApplication.analytics.logEvent("oncreate_status_act", MyApplication.analyticsParams);

        // The splash interstitial takes priority: when it is non-null and loaded, it is shown,
        // adShown is set, and no random ad is tried.
        if (SplashActivity.interstitialAd != null && SplashActivity.interstitialAd.isLoaded()) {
            AdsHelper.adShown=true;
            SplashActivity.interstitialAd.show();

            Log.d(">>>>--", "-----splash_inter_show__status_act ------ ");
            MyApplication.analytics.logEvent("splash_inter_show_status_act", MyApplication.analyticsParams);
        } else {

            // nextInt(n) returns 0 to n-1, so with adIntervalSecond "4" an ad is shown on about
            // one arrival in four. parseInt throws on a non-numeric string, and nextInt throws
            // when the number is 0 or less.
            int adrandom = new Random().nextInt(Integer.parseInt(AdsHelper.adIntervalSecond));
            Log.d(">>>>----", adrandom + "random_2---" + AdsHelper.adIntervalSecond);
            if (adrandom == 0) {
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

        recentStatusButton = (LinearLayout) findViewById(R.id.recentstatus);
        savedStatusButton = (LinearLayout) findViewById(R.id.savedstatus);
        recentStatusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each button starts its screen on top of this one without finishing it, so Back
                // returns here.
                startActivity(new Intent(getApplicationContext(), Recent_status_Activity.class));
            }
        });
        savedStatusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), Save_statusMainActivity.class));
            }
        });

        NativeAdLayout nativeAdLayout = (NativeAdLayout) findViewById(R.id.native_ad_container);
        adContainer = (FrameLayout)findViewById(R.id.lytTempBig);
        spacer=findViewById(R.id.space);
        ViewGroup.LayoutParams layoutParams=spacer.getLayoutParams();
        // Integer division of the height SplashActivity stored: 2340 pixels gives 468. The height
        // is 0 if SplashActivity.onCreate has not run in this process.
        layoutParams.height=SplashActivity.screenHeight/5;
        layoutParams.width=ViewGroup.LayoutParams.MATCH_PARENT;
        spacer.setLayoutParams(layoutParams);
        boolean isConnected = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        // Unlike the splash check, availability is not tested and no exception is caught; a null
        // network counts as offline.
        isConnected = activeNetwork != null &&
                activeNetwork.isConnected();
        // The ad container is made visible in both branches; only the online branch requests a
        // native ad.
        if (isConnected) {
            adContainer.setVisibility(View.VISIBLE);

            String nativead_id= AdsHelper.nativeAdUnitId;

            FrameLayout adPlaceholder = findViewById(R.id.fl_adplaceholder);

            // The native ad listener and the ad listener both receive this activity and the same
            // placeholder frame.
            StatusMainNativeAdLoader nativeAdLoaderListener = new StatusMainNativeAdLoader(this, adPlaceholder);

            StatusMainAdListener adListener = new StatusMainAdListener(this, adPlaceholder);
            AdLoader adLoader = new AdLoader.Builder(this, nativead_id).forUnifiedNativeAd(nativeAdLoaderListener).withAdListener(adListener).build();
            adLoader.loadAd(new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build());


        }else {
            adContainer.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar home item behaves like Back. The item is still passed to the superclass, and
        // the superclass's result is returned.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
