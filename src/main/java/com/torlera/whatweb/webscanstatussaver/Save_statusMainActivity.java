/*
 * Builds the saved-status screen from the recent-status screen's TabPagerAdapter. The adapter
 * holds two SavedMediaFragment instances made by newInstance with "Image" and "Video", titled
 * "Images" and "Videos". TabLayout is bound before the adapter is set and builds its tabs once the
 * adapter arrives. The fallback ad layout is made visible first, and a native ad load starts only
 * when a network connection is up.
 */
package com.torlera.whatweb.webscanstatussaver;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import app.ads.SaveStatusAdFailListener;
import app.ads.SaveStatusNativeAdLoader;
import app.gallery.SavedMediaFragment;
import app.util.AdsHelper;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.material.tabs.TabLayout;
import com.torlera.whatweb.webscanstatussaver.Activity.Recent_status_Activity;

/**
 * Saved statuses: the copies saved in Download/<app_name>, pictures and videos in two tabs, and a
 * small native ad at the bottom.
 */
public class Save_statusMainActivity extends AppCompatActivity {

    public ViewPager viewPager;
    public FrameLayout adPlaceholder, tempLayout;
    public UnifiedNativeAd nativeAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_status);

        ImageView back = findViewById(R.id.img_Back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        viewPager = findViewById(R.id.pager);
        TabLayout tabs = findViewById(R.id.tabs);
        tabs.setupWithViewPager(viewPager);
        // The adapter's fragments and titles lists have to grow in pairs, so that index i has both
        // a page and its title.
        Recent_status_Activity.TabPagerAdapter adapter = new Recent_status_Activity.TabPagerAdapter(getSupportFragmentManager());
        // The string given to newInstance is the only difference between the two pages; the tab
        // labels come separately from titles.
        adapter.fragments.add(SavedMediaFragment.newInstance("Image"));
        adapter.titles.add("Images");
        adapter.fragments.add(SavedMediaFragment.newInstance("Video"));
        adapter.titles.add("Videos");
        viewPager.setAdapter(adapter);

        adPlaceholder = findViewById(R.id.fl_adplaceholder);
        tempLayout = findViewById(R.id.lytTemp);
        NetworkInfo activeNetwork = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // Shown before the check, so it stays visible when offline.
        tempLayout.setVisibility(View.VISIBLE);
        if (activeNetwork != null && activeNetwork.isConnected()) {
            // Starts only with a non-null, connected active network; the loaded and failed
            // callbacks both receive this activity.
            AdLoader adLoader = new AdLoader.Builder(this, AdsHelper.nativeAdUnitIdThird).forUnifiedNativeAd(new SaveStatusNativeAdLoader(this)).withAdListener(new SaveStatusAdFailListener(this)).build();
            adLoader.loadAd(new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build());
        }
    }
}
