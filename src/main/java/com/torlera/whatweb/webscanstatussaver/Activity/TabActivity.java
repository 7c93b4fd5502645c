/*
 * Shows one category of saved media as tabs, chosen by the "category" intent extra. Each known
 * category picks a header title and storage paths, which go to a pager adapter, and the TabLayout
 * is then built from that adapter. Before that, onCreate requests a native ad when a network is
 * connected, and it records the last run time or enables notifications in the "PrefsFile"
 * preferences. It also starts RecentRunning_Service on every creation. The ad callbacks receive
 * this activity, and its public fields stay reachable from them.
 */
package com.torlera.whatweb.webscanstatussaver.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import app.ads.callbacks.TabNativeAdLoader;
import app.ads.callbacks.TabAdListener;
import app.status.list.StatusPagerAdapter;
import app.status.list.StatusListAdapter;
import app.util.StoragePaths;
import app.util.AdsHelper;

import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.material.tabs.TabLayout;
import com.torlera.whatweb.webscanstatussaver.R;
import com.torlera.whatweb.webscanstatussaver.service.RecentRunning_Service;

public class TabActivity extends AppCompatActivity {
    public TextView headerText ;
    /**
     * Both are set in onCreate; enableNotification writes through prefsEditor, so it needs
     * onCreate to have run first.
     */
    public SharedPreferences prefs = null;
    public SharedPreferences.Editor prefsEditor = null;
    /**
     * Not assigned anywhere in this class; it is public so callback objects holding this activity
     * can reach it.
     */
    public UnifiedNativeAd adHolder;
    public FrameLayout adPlaceholder;
    public FrameLayout tempLayout;



    @Override
    public void onCreate( Bundle savedInstanceState) {




        super.onCreate(savedInstanceState);
        setContentView(R.layout.tab_activity);
        // Logs stack frames at indices 2 to 4 at error level, which needs at least five frames on
        // the current thread.
        StackTraceElement[] stes = Thread.currentThread()
                .getStackTrace();

        for (int i = 2; i < 5; i++) {
            Log.e(">>>>>>>>>>>....thread..", i + " : " + stes[i]);

        }
        headerText = (TextView) findViewById(R.id.tv_header);
        headerText.setText("WhatsWeb Cleaner");
        adPlaceholder = (FrameLayout) findViewById(R.id.fl_adplaceholder);
        tempLayout = (FrameLayout) findViewById(R.id.lytTemp);
        NativeAdLayout native_banner_ad_container = findViewById(R.id.native_ad_container);
        RelativeLayout ads_bottom = findViewById(R.id.ads_bottom);


        ConnectivityManager connectivityManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no network, so the null check comes
        // before isConnected.
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null && activeNetwork.isConnected();
        if (isConnected) {
            tempLayout.setVisibility(View.VISIBLE);

            // The loader gets a native-ad callback and an ad listener, both bound to this
            // activity, so loaded ads and failures are handled outside this class.
            AdLoader.Builder builder = new AdLoader.Builder(this, AdsHelper.nativeAdUnitIdThird);
            builder.forUnifiedNativeAd(new TabNativeAdLoader(TabActivity.this));
            builder.withAdListener(new TabAdListener(TabActivity.this));

            AdLoader adLoader = builder.build();
            // Registers one test device id with the request, so a matching device receives test
            // ads instead of live ones.
            AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
            adLoader.loadAd(adRequest);

        } else {
            tempLayout.setVisibility(View.VISIBLE);

        }

        ((ImageView) findViewById(R.id.img_Back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        TabLayout tabLayout = findViewById(R.id.tabs);
        final ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        final String category = getIntent().getStringExtra("category");
        String dir = getIntent().getStringExtra("pathname");

        prefs = this.getSharedPreferences("PrefsFile", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        /* Update the last run time if it is present, otherwise
         * enable notifications */
        if (prefs.contains("lastRun"))
        {
            prefsEditor.putLong("lastRun", System.currentTimeMillis());
            prefsEditor.commit();
        }
        else {
            enableNotification(null);
        }


        // Started again on each onCreate, including when the activity is recreated.
        Intent mServiceIntent = new Intent(TabActivity.this, RecentRunning_Service.class);

        startService(mServiceIntent);

        // A String switch compares with equals, so the extra must match a case label exactly,
        // including case.
        switch (category)
        {
            case "Status_Main_Activity": {
                headerText.setText("Voice Notes");
                StatusListAdapter adapter = new StatusListAdapter(getSupportFragmentManager(), "Status_Main_Activity", StoragePaths.voiceNotesPrimaryPath,StoragePaths.voiceNotesSecondaryPath);
                viewPager.setAdapter(adapter);
                break;

            }
            case "audio": {
                headerText.setText("Audios");
                StatusListAdapter adapter = new StatusListAdapter(getSupportFragmentManager(), "audio", StoragePaths.audioPrimaryPath,StoragePaths.audioSecondaryPath);
                viewPager.setAdapter(adapter);
                break;
            }
            case "document": {
                headerText.setText("Documents");
                StatusListAdapter adapter = new StatusListAdapter(getSupportFragmentManager(), "document", StoragePaths.documentPrimaryPath,StoragePaths.documentSecondaryPath);
                viewPager.setAdapter(adapter);
                break;
            }
            case "image": {
                headerText.setText("Images");
                StatusListAdapter adapter = new StatusListAdapter(getSupportFragmentManager(), "image", StoragePaths.imagePrimaryPath,StoragePaths.imageSecondaryPath);
                viewPager.setAdapter(adapter);
                break;
            }
            case "video": {
                headerText.setText("Videos");
                StatusListAdapter adapter = new StatusListAdapter(getSupportFragmentManager(), "video", StoragePaths.videoPrimaryPath,StoragePaths.videoSecondaryPath);
                viewPager.setAdapter(adapter);
                break;
            }

            // Profiles use a different adapter, which takes one path instead of a primary and
            // secondary pair.
            case "Profile": {
                headerText.setText("Profiles");
                StatusPagerAdapter adapter = new StatusPagerAdapter(getSupportFragmentManager(), "Profile",StoragePaths.profilePath);
                viewPager.setAdapter(adapter);
                break;
            }
            case "wallpaper":{
                headerText.setText("Wallpapers");
                StatusListAdapter adapter = new StatusListAdapter(getSupportFragmentManager(), "wallpaper", StoragePaths.wallpaperPrimaryPath,StoragePaths.wallpaperSecondaryPath);
                viewPager.setAdapter(adapter);
                break;
            }


            // An unknown category falls back to the "pathname" extra, which is passed as both
            // paths. The title goes to the action bar rather than headerText, which keeps the text
            // set earlier.
            default:{
                getSupportActionBar().setTitle("WhatsWeb App");
                StatusListAdapter adapter = new StatusListAdapter(getSupportFragmentManager(), "nondefault", dir,dir);
                viewPager.setAdapter(adapter);

            }

        }

        // Called after setAdapter so the tabs are filled from the adapter's pages and stay in sync
        // with swipes.
        tabLayout.setupWithViewPager(viewPager);


    }
    // Enable notifications
    public void enableNotification(View v) {
        prefsEditor.putLong("lastRun", System.currentTimeMillis());
        prefsEditor.putBoolean("enabled", true);
        prefsEditor.commit();
        Log.v("MainActivity", "Notifications enabled");
    }

    @Override
    public boolean onOptionsItemSelected( MenuItem item) {
        // The toolbar home item behaves like back. super still runs, and its result is what gets
        // returned.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

}
