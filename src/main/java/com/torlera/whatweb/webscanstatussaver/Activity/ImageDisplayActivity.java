/*
 * Shows saved status records in a full-screen pager that swipes sideways and opens at the position
 * given in the launching intent. onCreate reads the records as Gson JSON from the default
 * SharedPreferences under "list". It hands them to ImagePagerAdapter, which creates one
 * ImageDisplayFragment per page, and a snap helper moves the RecyclerViewPager one page per swipe.
 * The current page index is shared with the fragments through the static
 * ImageDisplayFragment.position, which is set from the intent and updated on every page change.
 * When a network is connected, a native ad load starts with listeners that receive this activity.
 */
package com.torlera.whatweb.webscanstatussaver.Activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.ads.callbacks.ImageDisplayAdFailListener;
import app.ads.callbacks.ImageDisplayAdLoadedListener;
import app.gallery.ImageDisplayFragment;
import app.media.model.StatusRecord;
import app.util.AdsHelper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.SnapHelper;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import androidx.fragment.app.Fragment;
import com.lsjwzh.widget.recyclerviewpager.FragmentStatePagerAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;

import com.facebook.ads.NativeAdLayout;
import com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager;
import com.torlera.whatweb.webscanstatussaver.R;

import app.helpers.NativeAdViews;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ImageDisplayActivity extends AppCompatActivity {

    public RecyclerViewPager viewPager;
    public ImageView backButton;

    public ImagePagerAdapter adapter;

    /**
     * Filled from preferences in onCreate before the adapter is built, since the adapter's page
     * count reads this field directly.
     */
    public ArrayList<StatusRecord> images;
    /**
     * Comes from the intent extra "position" and falls back to 0; for example, 3 opens the pager
     * on the fourth record.
     */
    public int startPosition = 0;

    public FrameLayout adPlaceholder;
    public UnifiedNativeAd nativeAd;
    public FrameLayout tempLayout;

    @Override
    public void onBackPressed() {
        // let the base activity's back handling run
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_image_display);
        // trace the first caller frames
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        // The index is advanced by the value logFrame returns, and the loop ends once it
        // reaches 5. Starting at 2 skips the getStackTrace frame and this method's own frame.
        for (int i = 2; i < 5; ) {
            StringBuilder builder = NativeAdViews.numberBuilder(i, " : ");
            i = NativeAdViews.logFrame(stackTrace[i], builder, ">>>>>>>>>>>....thread..", i, 1);
        }
        backButton = findViewById(R.id.ic_back);
        viewPager = (RecyclerViewPager) findViewById(R.id.viewpager);
        startPosition = getIntent().getIntExtra("position", 0);
        // Set before the adapter exists so that fragments built for the first page already see the
        // starting index.
        ImageDisplayFragment.position = startPosition;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

        Gson gson = new Gson();
        String json = prefs.getString("list", "");
        // The anonymous TypeToken subclass keeps the generic List<StatusRecord> type, which a
        // class literal would lose to erasure, so Gson builds StatusRecord objects rather than
        // maps.
        Type listType = new TypeToken<List<StatusRecord>>() {}.getType();
        images = gson.fromJson(json, listType);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        adPlaceholder = (FrameLayout) findViewById(R.id.fl_adplaceholder);
        tempLayout = (FrameLayout) findViewById(R.id.lytTemp);
        NativeAdLayout nativeAdLayout = (NativeAdLayout) findViewById(R.id.native_ad_container);
        RelativeLayout adView = (RelativeLayout) findViewById(R.id.ads_bottom);
        ConnectivityManager cm =
                (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, so the null check must come
        // first.
        boolean isConnected = activeNetwork != null &&
                activeNetwork.isConnected();
        if (isConnected) {
            tempLayout.setVisibility(View.VISIBLE);
            // build and load the native ad
            String adUnitId = AdsHelper.nativeAdUnitIdThird;
            ImageDisplayAdLoadedListener loadedListener = new ImageDisplayAdLoadedListener(this);
            ImageDisplayAdFailListener failListener = new ImageDisplayAdFailListener(ImageDisplayActivity.this);
            AdLoader adLoader = new AdLoader.Builder(this, adUnitId).forUnifiedNativeAd(loadedListener).withAdListener(failListener).build();
            adLoader.loadAd(new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build());

        } else {
            tempLayout.setVisibility(View.VISIBLE);
        }
        viewPager.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        SnapHelper snapHelper = new PagerSnapHelper();
        // SnapHelper.attachToRecyclerView throws IllegalStateException if an OnFlingListener is
        // already set, so any existing one is cleared before the PagerSnapHelper attaches.
        viewPager.setOnFlingListener(null);
        snapHelper.attachToRecyclerView(viewPager);
        viewPager.setHasFixedSize(true);
        adapter = new ImagePagerAdapter(getSupportFragmentManager(), images);
        // Must come before setAdapter, because RecyclerView.Adapter.setHasStableIds throws once
        // the adapter has observers.
        adapter.setHasStableIds(true);
        viewPager.setAdapter(adapter);
        // Jumps straight to the starting page without a scroll animation.
        viewPager.scrollToPosition(startPosition);

        RecyclerViewPager.OnPageChangedListener pageChangeListener = new RecyclerViewPager.OnPageChangedListener() {
            @Override
            public void OnPageChanged(int oldPosition, int newPosition) {
                // Keeps the shared static index in step with the page now shown; for example, a
                // swipe from 3 to 4 stores 4.
                ImageDisplayFragment.position = newPosition;
            }
        };
        viewPager.addOnPageChangedListener(pageChangeListener);
    }


    /**
     * Creates a fresh fragment for each page of the pager from the shared record list.
     */
    public class ImagePagerAdapter extends FragmentStatePagerAdapter {

        public ArrayList<StatusRecord> items = new ArrayList<>();

        public ImagePagerAdapter(FragmentManager fragmentManager, ArrayList<StatusRecord> items) {
            super(fragmentManager);
            this.items = items;
        }

        @Override
        public int getItemCount() {
            // Counts the activity's images field, which is the same list onCreate passes in as
            // items.
            return images.size();
        }


        @Override
        public Fragment getItem(int position, Fragment.SavedState savedState) {
            // Every fragment gets the whole list plus its own page index, which it uses to find
            // the record it shows.
            ImageDisplayFragment fragment = new ImageDisplayFragment(ImageDisplayActivity.this, items);
            fragment.page = position;
            return fragment;
        }

        @Override
        public void onDestroyItem(int position, Fragment fragment) {
        }

    }
}
