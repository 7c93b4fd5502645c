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

import b.b.c.h_2;
import b.m.a.j_2;
import b.s.b.u;
import b.s.b.z;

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
import c.f.e.i_2;

import com.facebook.ads.NativeAdLayout;
import com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager;
import com.torlera.whatweb.webscanstatussaver.R;

import common.helpers.NativeAdViews;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ImageDisplayActivity extends h_2 {

    public RecyclerViewPager viewPager;
    public ImageView backButton;

    public ImagePagerAdapter adapter;

    public ArrayList<StatusRecord> images;
    public int startPosition = 0;

    public FrameLayout adPlaceholder;
    public k_2 adCallback;
    public FrameLayout tempLayout;

    @Override
    public void onBackPressed() {
        // let the base activity's back handling run
        g.a();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_image_display);
        // trace the first caller frames
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        // The index is advanced by the value appendFrame returns, and the loop ends once it
        // reaches 5. Starting at 2 skips the getStackTrace frame and this method's own frame.
        for (int i = 2; i < 5; ) {
            StringBuilder builder = NativeAdViews.startLine(i, " : ");
            i = NativeAdViews.appendFrame(stackTrace[i], builder, ">>>>>>>>>>>....thread..", i, 1);
        }
        backButton = findViewById(R.id.ic_back);
        viewPager = (RecyclerViewPager) findViewById(R.id.viewpager);
        // With no "position" extra the pager opens at the first item.
        startPosition = getIntent().getIntExtra("position", 0);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

        i_2 gson = new i_2();
        String json = prefs.getString("list", "");
        // The anonymous subclass keeps the generic List<StatusRecord> type at runtime so the JSON
        // can be turned into a typed list.
        Type listType = new c.f.e.b0.a_2<List<StatusRecord>>() {}.b;
        images = gson.b(json, listType);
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
        boolean isConnected = activeNetwork != null &&
                activeNetwork.isConnected();
        // Both branches make tempLayout visible; only the connected branch also requests a native
        // ad.
        if (isConnected) {
            tempLayout.setVisibility(View.VISIBLE);
            // build and load the native ad
            String adUnitId = AdsHelper.nativeAdUnitIdThird;
            // This checks that the context is not null before the ad builder uses it.
            c.f.b.b.g2.d_2.p(this, "context cannot be null");
            lk2 adClient = uk2.j.b;
            ua adapterCreator = NativeAdViews.createAdapterCreator(adClient);
            il2 loaderBuilder = (il2) new rk2(adClient, this, adUnitId, adapterCreator).b(this, false);
            ImageDisplayAdLoadedListener loadedListener = new ImageDisplayAdLoadedListener(this);
            try {
                loaderBuilder.G4(new l5(loadedListener));
            } catch (RemoteException e) {
                c.f.b.c.d.k_2.C2("Failed to add google native ad listener", e);
            }
            ImageDisplayAdFailListener failListener = new ImageDisplayAdFailListener(ImageDisplayActivity.this);
            try {
                loaderBuilder.y0(new sj2(failListener));
            } catch (RemoteException e) {
                c.f.b.c.d.k_2.C2("Failed to set AdListener.", e);
            }
            c.f.b.c.a.e_2 adLoader;
            try {
                adLoader = new c.f.b.c.a.e_2(this, loaderBuilder.R3());
            } catch (RemoteException e) {
                c.f.b.c.d.k_2.x2("Failed to build AdLoader.", e);
                adLoader = null;
            }
            cn2 requestBuilder = new cn2();
            dn2 request = NativeAdViews.buildRequestWithTestDevice(requestBuilder.d, "B3EEABB8EE11C2BE770B684D95219ECB", requestBuilder);
            try {
                adLoader.b.V0(zj2.a(adLoader.a, request));
            } catch (RemoteException e) {
                c.f.b.c.d.k_2.x2("Failed to load ad.", e);
            }

        } else {
            tempLayout.setVisibility(View.VISIBLE);
        }
        // Orientation 0 is horizontal, so pages scroll sideways.
        viewPager.setLayoutManager(new LinearLayoutManager(0, false));
        z snapHelper = new u();
        // The fling listener is cleared before the snap helper is attached, because attaching
        // fails if the RecyclerView already has an on-fling listener.
        viewPager.setOnFlingListener(null);
        snapHelper.a(viewPager);
        viewPager.setHasFixedSize(true);
        // The adapter gets the list read from preferences above, so the list must be loaded before
        // this line.
        adapter = new ImagePagerAdapter(this.u(), images);
        adapter.setHasStableIds(true);
        viewPager.setAdapter(adapter);
        // The jump to the start page comes after setAdapter so the position is measured against
        // the adapter's items.
        viewPager.k0(startPosition);

        RecyclerViewPager.b_2 pageChangeListener = new RecyclerViewPager.b_2() {
            @Override
            public void a(int i, int i2) {

            }
        };
        // The listener list is created lazily, so it is checked for null before the first add.
        if (viewPager.N0 == null) {
            viewPager.N0 = new ArrayList<>();
        }
        viewPager.N0.add(pageChangeListener);
    }


    /**
     * Pager adapter over the status records, backed by the given fragment manager.
     */
    public class ImagePagerAdapter extends c.h.a.a.a_2 {

        public ArrayList<StatusRecord> items = new ArrayList<>();

        public ImagePagerAdapter(j_2 fragmentManager, ArrayList<StatusRecord> items) {
            super(fragmentManager);
            this.items = items;
            new ImageDisplayFragment(ImageDisplayActivity.this, items);
        }

        @Override
        public int getItemCount() {
            // The count is read from the activity's images list, not from the items field, so both
            // must point at the same list.
            return images.size();
        }



    }
}
