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

import b.b.c.h_2;

import c.f.b.c.a.x.k_2;
import c.f.b.c.g.a.cn2;
import c.f.b.c.g.a.dn2;
import c.f.b.c.g.a.il2;
import c.f.b.c.g.a.l5;
import c.f.b.c.g.a.lk2;
import c.f.b.c.g.a.rk2;
import c.f.b.c.g.a.sj2;
import c.f.b.c.g.a.ua;
import c.f.b.c.g.a.uk2;
import c.f.b.c.g.a.zj2;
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

/**
 * Gallery screen with Videos and Images tabs, an entry interstitial or random ad, and a native ad
 * block.
 */
public class Gallery_Main_Activity extends h_2 {


    public ViewPager viewPager;
    public FrameLayout adPlaceholder,tempLayout;
    public k_2 nativeAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallary_main);

        StackTraceElement[] list = Thread.currentThread().getStackTrace();
        for (int i = 2; i < 5; i++) {
            Log.d(">>>>>>>>>>>....thread..", i + " : " + list[i]);
        }
        Log.d(">>>>--","-----oncreate_gallery_act ------ ");
        MyApplication.analytics.a("oncreate_gallery_act",MyApplication.analyticsParams);

        // A preloaded splash interstitial takes priority; adShown records that one was shown.
        if (SplashActivity.interstitialAd != null && SplashActivity.interstitialAd.a()) {
            AdsHelper.adShown = true;
            SplashActivity.interstitialAd.f();
            Log.d(">>>>--","-----splash_inter_show_gallery_act ------ ");
            MyApplication.analytics.a("splash_inter_show_gallery_act",MyApplication.analyticsParams);
        }
        else
        {
            // The interval string must parse as a positive int: zero or a negative number makes
            // nextInt throw, and non-numeric text throws NumberFormatException. For "3" the values
            // are 0 to 2, so showAd runs about one time in three.
            int random_2 = new Random().nextInt(Integer.parseInt(AdsHelper.adIntervalSecond));
            Log.d(">>>>----","random_2---"+random_2+AdsHelper.adIntervalSecond);
            if (random_2==0) {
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
        TabLayout s = (TabLayout) findViewById(R.id.tabs);
        // Tab titles come from the adapter's titles list, which must line up in order with
        // fragments.
        s.setupWithViewPager(viewPager);

        Recent_status_Activity.TabPagerAdapter s_adapter = new Recent_status_Activity.TabPagerAdapter(u());

        VideoGalleryFragment v_tab = new VideoGalleryFragment();
        // Fragments are added in Videos then Images order, and that order is the tab order.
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

        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected()){
            tempLayout.setVisibility(View.VISIBLE);

            String adUnitId = AdsHelper.nativeAdUnitIdThird;
            c.f.b.b.g2.d_2.p(this, "context cannot be null");
            lk2 adClient = uk2.j.b;
            ua adapterCreator = new ua();
            il2 builder = (il2) new rk2(adClient, this, adUnitId, adapterCreator).b(this, false);
            GalleryMainNativeAdLoader nativeAdLoader = new GalleryMainNativeAdLoader(this);
            try {
                if (false) {
                    throw (RemoteException) null;
                }
                builder.G4(new l5(nativeAdLoader));
            } catch (RemoteException e) {
                c.f.b.c.d.k_2.C2("Failed to add google native ad listener", e);
            }

            // Set ad listener
            GalleryAdFailListener adListener = new GalleryAdFailListener(this);
            try {
                if (false) {
                    throw (RemoteException) null;
                }
                builder.y0(new sj2(adListener));
            } catch (RemoteException e) {
                c.f.b.c.d.k_2.C2("Failed to set AdListener.", e);
            }

            // Builder an ad loader
            c.f.b.c.a.e_2 adLoader;
            try {
                if (false) {
                    throw (RemoteException) null;
                }
                // If building fails, adLoader is null and the load call below throws
                // NullPointerException outside the catch.
                adLoader = new c.f.b.c.a.e_2(this, builder.R3());
            } catch (RemoteException e) {
                c.f.b.c.d.k_2.x2("Failed to build AdLoader.", e);
                adLoader = null;
            }

            // request with a registered test device
            cn2 requestBuilder = new cn2();
            requestBuilder.d.add("YOUR_TEST_DEVICE_ID");
            dn2 request = new dn2(requestBuilder);
            try {
                if (false) {
                    throw (RemoteException) null;
                }
                adLoader.b.V0(zj2.a(adLoader.a, request));
            } catch (RemoteException e) {
                c.f.b.c.d.k_2.x2("Failed to load ad.", e);
            }
        }
        else
        {
            // Both branches show the placeholder, so offline only the ad request is skipped.
            tempLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home (up) action is routed to the same back handling as the on-screen back image.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
