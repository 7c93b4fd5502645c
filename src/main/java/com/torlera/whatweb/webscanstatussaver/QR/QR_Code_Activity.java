/*
 * Serves as the QR hub screen: it links to the scan, generate and history screens, and runs two ad
 * paths while the screen is being built. On creation it either shows the interstitial that
 * SplashActivity holds in a static field, or makes a random roll that may call AdsHelper.showAd.
 * It then wires the three tiles to their activities and sizes a spacer from
 * SplashActivity.screenHeight. When a network is connected, it builds an AdLoader whose listeners
 * receive this activity and the fl_adplaceholder frame.
 */
package com.torlera.whatweb.webscanstatussaver.QR;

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
import app.util.AdsHelper;
import app.ads.natives.QrCodeNativeAdListener;
import app.ads.natives.QrCodeAdFailListener;

import com.facebook.ads.NativeAdLayout;
import com.torlera.whatweb.webscanstatussaver.Activity.SplashActivity;
import com.torlera.whatweb.webscanstatussaver.MyApplication;
import com.torlera.whatweb.webscanstatussaver.R;

import java.util.Random;

public class QR_Code_Activity extends AppCompatActivity {

    /**
     * These tiles come from activity_codes_qr, so they can only be looked up after setContentView
     * has run in onCreate.
     */
    public LinearLayout scanLayout,generateLayout,historyLayout;

    public Space spacer;
    public UnifiedNativeAd nativeAd;
    public FrameLayout lytTempBig;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_codes_qr);

        // Log the calling frames for debugging
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        // Logs only the method names of stack frames 2 through 4; the trace must hold at least
        // five frames or the array index throws.
        for (int i = 2; i < 5; i++) {
            StackTraceElement caller = stackTrace[i];
            StringBuilder sb = new StringBuilder();
            sb.append(i);
            sb.append(" : ");
            sb.append(caller.getMethodName());
            Log.d(">>>>>>>>>>>....thread..", sb.toString());
        }


        Log.d(">>>>--", "-----oncreate_qr_code_act ------ ");
        MyApplication.analytics.logEvent("oncreate_qr_code_act", MyApplication.analyticsParams);
        // The splash interstitial is shown only once it has finished loading, and
        // AdsHelper.adShown is set to true before show() is called.
        if (SplashActivity.interstitialAd != null && SplashActivity.interstitialAd.isLoaded()) {
            AdsHelper.adShown = true;
            SplashActivity.interstitialAd.show();
            Log.d(">>>>--", "-----splash_inter_show_qr_code_act ------ ");

            MyApplication.analytics.logEvent("splash_inter_show_qr_code_act", MyApplication.analyticsParams);
        } else {
            Random random = new Random();
            // nextInt(n) returns 0 to n-1, so the odds of showing an ad are 1 in n; for "5" that
            // is a 1 in 5 chance. The string must parse as a positive integer: parseInt throws on
            // text, and nextInt throws on zero or below.
            int roll = random.nextInt(Integer.parseInt(AdsHelper.adIntervalSecond));
            Log.d(">>>>----", roll + "random_2---" + AdsHelper.adIntervalSecond);
            if (roll == 0) {
                AdsHelper.showAd(this);
            }
        }
        ((ImageView) findViewById(R.id.img_Back)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                onBackPressed();

            }
        });

        scanLayout = findViewById(R.id.scan);
        generateLayout = findViewById(R.id.generate);
        historyLayout = findViewById(R.id.history);



        scanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View view ) {

                // Each tile starts its target activity from the application context; nothing is
                // finished here, so Back returns to this hub.
                startActivity(new Intent(getApplicationContext(),QR_CodeScan_Activity.class));

            }
        });
        generateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View view ) {

                startActivity(new Intent(getApplicationContext(),QR_Code_GenerateActivity.class));

            }
        });
        historyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View view ) {

                startActivity(new Intent(getApplicationContext(),My_AlbumCode.class));

            }
        });

        NativeAdLayout nativeAdLayout;

        nativeAdLayout = findViewById(R.id.native_ad_container);


        lytTempBig = findViewById(R.id.lytTempBig);
        spacer = findViewById(R.id.space);
        ViewGroup.LayoutParams params = spacer.getLayoutParams();
        // Integer division gives the spacer a fifth of the stored screen height, for example 1920
        // / 5 = 384 pixels, at full width.
        params.height = SplashActivity.screenHeight/5;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        spacer.setLayoutParams(params);


        boolean isnetwork = false;
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // Counts as online only when an active network exists and reports connected; a null
        // NetworkInfo means offline.
        isnetwork = activeNetworkInfo != null && activeNetworkInfo.isConnected();
        if (isnetwork) {




            // lytTempBig is made visible in both branches; only the ad request depends on
            // connectivity.
            lytTempBig.setVisibility(View.VISIBLE);
            String nativeUnit;
            nativeUnit = AdsHelper.nativeAdUnitId;

            // Build the native ad loader for the configured unit
            // The loader builder is tied to this activity and to nativeAdUnitId; the listeners
            // below are attached before the loader is built.
            AdLoader.Builder builder = new AdLoader.Builder(this, nativeUnit);

            FrameLayout frameLayout =
                    (FrameLayout) findViewById(R.id.fl_adplaceholder);

            // Both listeners get this activity and the placeholder frame, so whatever they do with
            // a loaded ad or a failure is bound to this screen's views.
            QrCodeNativeAdListener nativeAdListener = new QrCodeNativeAdListener(QR_Code_Activity.this,frameLayout);

            builder.forUnifiedNativeAd(nativeAdListener);

            QrCodeAdFailListener adFailListener = new QrCodeAdFailListener(QR_Code_Activity.this,frameLayout);
            builder.withAdListener(adFailListener);
            AdLoader adLoader = builder.build();

            // Adds this fixed string as the request's test device before the request is built.
            AdRequest request = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
            adLoader.loadAd(request);


        } else {

            lytTempBig.setVisibility(View.VISIBLE);


        }


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home arrow behaves like the back button, and the item is still passed to the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }



}
