/*
 * Shows a how-to-use guide with a back button, a spacer sized to a fifth of the screen height, and
 * a native ad. The ad is requested only when a network connection is active, using the main native
 * unit. The load listener and the failure listener both get the same placeholder frame.
 */
package com.torlera.whatweb.webscanstatussaver.Activity;

import android.content.Context;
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
import app.ads.callbacks.HowToUseAdLoadedListener;
import app.ads.callbacks.HowToUseAdFailListener;
import app.util.AdsHelper;

import com.facebook.ads.NativeAdLayout;
import com.torlera.whatweb.webscanstatussaver.MyApplication;
import com.torlera.whatweb.webscanstatussaver.R;

public class How_ToUse_Guide extends AppCompatActivity {

    public UnifiedNativeAd nativeAdHolder;
    public FrameLayout tempLayoutBig;
    public Space space;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_use_guide);

        // Logs stack entries 2 to 4 to show the calls that led to onCreate; reading index 4
        // assumes at least five frames.
        StackTraceElement[] list = Thread.currentThread().getStackTrace();
        for (int i = 2; i < 5; i++) {
            Log.d(">>>>>>>>>>>....thread..", i + " : " + list[i]);
        }
        Log.d(">>>>--","-----oncreate_how_touse_guide_act ------ ");
        MyApplication.analytics.logEvent("oncreate_how_touse_guide_act",MyApplication.analyticsParams);

        ImageView img = findViewById(R.id.img_Back);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        NativeAdLayout nativeAdContainer = findViewById(R.id.native_ad_container);
        tempLayoutBig = findViewById(R.id.lytTempBig);

        space = findViewById(R.id.space);
        // Reuses the params from the layout file so their type matches the parent; only height and
        // width change, and setLayoutParams applies them.
        ViewGroup.LayoutParams params = space.getLayoutParams();
        // Integer division of the height stored by SplashActivity: 1920 px gives 384 px, and a
        // stored 0 collapses the space.
        params.height = SplashActivity.screenHeight/5;
        params.width = LinearLayout.LayoutParams.MATCH_PARENT;
        space.setLayoutParams(params);

        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected()){
            tempLayoutBig.setVisibility(View.VISIBLE);

            // Uses nativeAdUnitId, not the third unit that the gallery screens request.
            String adUnitId = AdsHelper.nativeAdUnitId;
            FrameLayout adPlaceholder = findViewById(R.id.fl_adplaceholder);
            HowToUseAdLoadedListener nativeAdLoader = new HowToUseAdLoadedListener(this, adPlaceholder);

            // Set ad listener
            HowToUseAdFailListener adListener = new HowToUseAdFailListener(this, adPlaceholder);

            // Builder an ad loader
            AdLoader adLoader = new AdLoader.Builder(this, adUnitId).forUnifiedNativeAd(nativeAdLoader).withAdListener(adListener).build();

            // request with a registered test device
            AdRequest request = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();
            // The request is asynchronous, so onCreate returns before either listener is called.
            adLoader.loadAd(request);
        }
        else
        {
            tempLayoutBig.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item still falls through to super, whose result is returned.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
