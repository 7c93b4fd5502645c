/*
 * Builds a two-tab screen: a TabLayout bound to a ViewPager. The pager's adapter holds a
 * StatusPhotosFragment and a VideoStatusFragment, titled "Images" and "Videos". Its nested
 * TabPagerAdapter is also used by the saved-status screen, which fills it the same way. The
 * fallback ad layout is made visible before the connectivity check, and a native ad load starts
 * only when a network connection is up.
 */
package com.torlera.whatweb.webscanstatussaver.Activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.ads.callbacks.RecentAdFailListener;
import app.ads.callbacks.RecentNativeAdListener;
import app.gallery.StatusPhotosFragment;
import app.gallery.VideoStatusFragment;
import app.util.AdsHelper;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.material.tabs.TabLayout;
import com.torlera.whatweb.webscanstatussaver.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Recent statuses: a pictures tab and a videos tab over the statuses folder, and a small native
 * ad at the bottom.
 */
public class Recent_status_Activity extends AppCompatActivity {

    public ViewPager viewPager;
    public FrameLayout adPlaceholder, adContainer;
    /** The native ad on screen. */
    public UnifiedNativeAd nativeAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recent_status);

        ImageView back = findViewById(R.id.img_Back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        viewPager = findViewById(R.id.pager);
        TabLayout tabs = findViewById(R.id.tabs);
        // Bound before the adapter exists. TabLayout listens for the pager's adapter change and
        // builds its tabs from getPageTitle when setAdapter is called below.
        tabs.setupWithViewPager(viewPager);
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        // fragments and titles are parallel lists, so each page and its title have to be added at
        // the same index. Otherwise getPageTitle shows the wrong title or throws
        // IndexOutOfBoundsException.
        adapter.fragments.add(new StatusPhotosFragment());
        adapter.titles.add("Images");
        adapter.fragments.add(new VideoStatusFragment());
        adapter.titles.add("Videos");
        // Both lists are complete before the adapter is attached. Entries added later would need
        // notifyDataSetChanged before the pager counts them.
        viewPager.setAdapter(adapter);

        adPlaceholder = findViewById(R.id.fl_adplaceholder);
        adContainer = findViewById(R.id.lytTemp);
        NetworkInfo activeNetwork = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // Shown before the check, so it stays visible when no load is started.
        adContainer.setVisibility(View.VISIBLE);
        if (activeNetwork != null && activeNetwork.isConnected()) {
            // getActiveNetworkInfo is null when no network is active, hence the null check before
            // isConnected. Both callbacks receive this activity.
            AdLoader adLoader = new AdLoader.Builder(this, AdsHelper.nativeAdUnitIdThird).forUnifiedNativeAd(new RecentNativeAdListener(this)).withAdListener(new RecentAdFailListener(this)).build();
            adLoader.loadAd(new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build());
        }
    }

    /**
     * Pages the fragments it is given, titled by the matching entry of titles.
     */
    public static class TabPagerAdapter extends FragmentPagerAdapter {
        /**
         * Public so callers fill them directly; the page count follows fragments only, not titles.
         */
        public List<Fragment> fragments = new ArrayList<>();
        public List<String> titles = new ArrayList<>();

        public TabPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only when the FragmentManager does not already
            // hold that page's fragment. So the instance in the list is used when a page is first
            // created.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
