/*
 * Opens a gallery screen with two tabs, Videos and then Images, each a fragment held in the tab
 * pager adapter from Recent_status_Activity. On create it logs an analytics event. It then shows
 * the interstitial preloaded on the splash screen or, if that is not ready, may show an ad decided
 * by a random roll. A native ad request starts only when a network connection is active.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import app.ads.callbacks.GalleryMainNativeAdLoader;
import app.ads.callbacks.GalleryAdFailListener;
import app.gallery.ImageGalleryFragment;
import app.gallery.VideoGalleryFragment;
import app.util.AdsHelper;

import com.facebook.ads.NativeAdLayout;
import com.google.android.material.tabs.TabLayout;
import com.torlera.whatweb.webscanstatussaver.MyApplication;
import com.torlera.whatweb.webscanstatussaver.R;

import java.util.Random;

public class Gallery_Main_Activity extends AppCompatActivity {


    public ViewPager viewPager;
    public FrameLayout adPlaceholder,tempLayout;
    public UnifiedNativeAd nativeAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallary_main);

        // Logs stack entries 2 to 4 to show the calls that led to onCreate; reading index 4
        // assumes at least five frames.
        StackTraceElement[] list = Thread.currentThread().getStackTrace();
        for (int i = 2; i < 5; i++) {
            Log.d(">>>>>>>>>>>....thread..", i + " : " + list[i]);
        }
        Log.d(">>>>--","-----oncreate_gallery_act ------ ");
        MyApplication.analytics.logEvent("oncreate_gallery_act",MyApplication.analyticsParams);

        // The splash interstitial is used first, and only if it exists and has finished loading;
        // adShown is set before show().
        if (SplashActivity.interstitialAd != null && SplashActivity.interstitialAd.isLoaded()) {
            AdsHelper.adShown = true;
            SplashActivity.interstitialAd.show();
            Log.d(">>>>--","-----splash_inter_show_gallery_act ------ ");
            MyApplication.analytics.logEvent("splash_inter_show_gallery_act",MyApplication.analyticsParams);
        }
        else
        {
            // nextInt(n) returns 0 to n-1, so the ad shows with chance 1/n: with adIntervalSecond
            // "3" the roll is 0, 1 or 2, and one launch in three shows it. The string must parse
            // to a positive integer, or parseInt or nextInt throws and onCreate fails.
            int roll = new Random().nextInt(Integer.parseInt(AdsHelper.adIntervalSecond));
            Log.d(">>>>----","random_2---"+roll+AdsHelper.adIntervalSecond);
            if (roll==0) {
                AdsHelper.showAd(this);
            }
        }

        ImageView img = findViewById(R.id.img_Back);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        viewPager = (ViewPager) findViewById(R.id.pager);
        TabLayout tabs = (TabLayout) findViewById(R.id.tabs);
        // Linking the tabs before the adapter is set still works, because TabLayout listens for
        // adapter changes on the ViewPager and builds its tabs from the page titles once
        // setAdapter runs.
        tabs.setupWithViewPager(viewPager);

        Recent_status_Activity.TabPagerAdapter s_adapter = new Recent_status_Activity.TabPagerAdapter(getSupportFragmentManager());

        // fragments and titles are parallel lists, so each pair of adds must stay in step; this
        // order makes Videos tab 0 and Images tab 1.
        VideoGalleryFragment v_tab = new VideoGalleryFragment();
        s_adapter.fragments.add(v_tab);
        s_adapter.titles.add("Videos");

        ImageGalleryFragment i_tab = new ImageGalleryFragment();
        s_adapter.fragments.add(i_tab);
        s_adapter.titles.add("Images");

        viewPager.setAdapter(s_adapter);

        adPlaceholder = findViewById(R.id.fl_adplaceholder);
        tempLayout = findViewById(R.id.lytTemp);
        NativeAdLayout nativeAdContainer = findViewById(R.id.native_ad_container);
        RelativeLayout llAds = findViewById(R.id.ads_bottom);

        // A null active network means no connection, and the ad request is then skipped.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected()){
            tempLayout.setVisibility(View.VISIBLE);

            String adUnitId = AdsHelper.nativeAdUnitIdThird;
            AdLoader.Builder builder = new AdLoader.Builder(this, adUnitId);
            GalleryMainNativeAdLoader nativeAdLoader = new GalleryMainNativeAdLoader(this);
            builder.forUnifiedNativeAd(nativeAdLoader);

            // Set ad listener
            GalleryAdFailListener adListener = new GalleryAdFailListener(this);
            builder.withAdListener(adListener);

            // Builder an ad loader
            AdLoader adLoader = builder.build();

            // request with a registered test device
            adLoader.loadAd(new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build());
        }
        else
        {
            tempLayout.setVisibility(View.VISIBLE);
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
