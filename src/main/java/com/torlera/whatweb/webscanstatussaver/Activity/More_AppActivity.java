/*
 * Screen listing other apps from a list prepared by SplashActivity, with a native ad above it.
 * onCreate logs stack frames and an analytics event, and when online requests an ad with listeners
 * that receive this activity. It then sets up a vertical RecyclerView fed from
 * SplashActivity.appList, or shows a no-data message when offline or when the list is null or
 * empty. The back image calls onBackPressed, which keeps the default behaviour.
 */
package com.torlera.whatweb.webscanstatussaver.Activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import app.ads.callbacks.MoreAppAdLoadedListener;
import app.ads.callbacks.MoreAppAdFailListener;
import app.util.AdsHelper;

import com.facebook.ads.NativeAdLayout;
import com.torlera.whatweb.webscanstatussaver.MoreApp.MoreAdapter_new;
import com.torlera.whatweb.webscanstatussaver.MyApplication;
import com.torlera.whatweb.webscanstatussaver.R;

public class More_AppActivity extends AppCompatActivity {

    public FrameLayout adPlaceholder, tempLayout;
    public UnifiedNativeAd nativeAdHolder;
    public TextView noDataText;
    public RecyclerView recyclerView;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        setContentView(R.layout.activity_more__app);
        StackTraceElement[] arrayOfStackTraceElement = Thread.currentThread().getStackTrace();
        int k;
        // log a few caller frames of onCreate
        for(int i = 2; i < 5; i = k + 1)
        {
            Log.d(">>>>>>>>>>>....thread..", i + " : " + arrayOfStackTraceElement[i]);
            k = i;
        }
        Log.d(">>>>--", "-----oncreate_moreapp_act ------ ");
        MyApplication.analytics.logEvent("oncreate_moreapp_act", MyApplication.analyticsParams);
        adPlaceholder = findViewById(R.id.fl_adplaceholder);
        tempLayout = findViewById(R.id.lytTemp);

        NativeAdLayout nativeAdContainer = findViewById(R.id.native_ad_container);
        RelativeLayout adOnlineContainer = findViewById(R.id.ads_bottom);
        // tempLayout is made visible in both branches; only the online branch requests an ad.
        if (isOnline()) {
            tempLayout.setVisibility(View.VISIBLE);
            String id = AdsHelper.nativeAdUnitIdThird;

            MoreAppAdLoadedListener mainListener = new MoreAppAdLoadedListener( this);
            MoreAppAdFailListener failListener = new MoreAppAdFailListener( this);

            // Successful loads go to mainListener and failures to failListener; the ad unit is
            // AdsHelper.nativeAdUnitIdThird.
            AdLoader mAdLoader = new AdLoader.Builder(this, id).forUnifiedNativeAd(mainListener).withAdListener(failListener).build();
// Create ad request.
            String deviceId = "B3EEABB8EE11C2BE770B684D95219ECB";
            AdRequest adRequest = new AdRequest.Builder().addTestDevice(deviceId).build();
// Load the Native ad.
            mAdLoader.loadAd(adRequest);
        } else {
            tempLayout.setVisibility(View.VISIBLE);

        }

        ImageView backButton = (ImageView)findViewById(R.id.img_Back);

        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(layoutManager);
        noDataText = findViewById(R.id.tv_nodata);

        // Connectivity is checked again here, apart from the ad check; the null test runs before
        // isEmpty, and short-circuiting keeps isEmpty from being called on a null list.
        if (isOnline() && SplashActivity.appList != null && !SplashActivity.appList.isEmpty()) {
            recyclerView.setAdapter(new MoreAdapter_new(More_AppActivity.this, SplashActivity.appList));
            noDataText.setVisibility(View.GONE);
        } else {
            noDataText.setVisibility(View.VISIBLE);
        }

    }



    /**
     * A missing active network (null) counts as offline; otherwise the network must report itself
     * connected.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnected());
    }
}
