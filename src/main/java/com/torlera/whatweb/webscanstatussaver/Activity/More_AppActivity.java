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

import b.b.c.h_2;

import c.f.b.b.g2.d_2;
import c.f.b.c.a.e_2;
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
import app.ads.callbacks.MoreAppAdLoadedListener;
import app.ads.callbacks.MoreAppAdFailListener;
import app.util.AdsHelper;

import com.facebook.ads.NativeAdLayout;
import com.torlera.whatweb.webscanstatussaver.MoreApp.MoreAdapter_new;
import com.torlera.whatweb.webscanstatussaver.MyApplication;
import com.torlera.whatweb.webscanstatussaver.R;

public class More_AppActivity extends h_2 {

    public FrameLayout adPlaceholder, tempLayout;
    public k_2 nativeAdHolder;
    public TextView noDataText;
    public RecyclerView recyclerView;

    @Override
    public void onBackPressed() {
        g.a();
    }

    /**
     * Logs three caller frames and the open event, loads a native ad when online, then fills the
     * list from the app list fetched at splash.
     */
    public void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        setContentView(R.layout.activity_more__app);
        String str = ">>>>>>>>>>>....thread..";
        StackTraceElement[] arrayOfStackTraceElement = Thread.currentThread().getStackTrace();
        int k;
        // log a few caller frames of onCreate
        for(int i = 2; i < 5; i = k + 1)
        {
            Log.d(str, i + " : " + arrayOfStackTraceElement[i]);
            k = i;
        }
        Log.d(">>>>--", "-----oncreate_moreapp_act ------ ");
        MyApplication.analytics.a("oncreate_moreapp_act", MyApplication.analyticsParams);
        adPlaceholder = findViewById(R.id.fl_adplaceholder);
        tempLayout = findViewById(R.id.lytTemp);

        NativeAdLayout nativeAdContainer = findViewById(R.id.native_ad_container);
        RelativeLayout adOnlineContainer = findViewById(R.id.ads_bottom);
        // tempLayout is made visible on both branches. Only the ad load itself depends on
        // connectivity, and it uses the third native ad unit id.
        if (isOnline()) {
            tempLayout.setVisibility(View.VISIBLE);
            String id = AdsHelper.nativeAdUnitIdThird;
            d_2.p(this, "context cannot be null");
            lk2 adClient = uk2.j.b;
            ua adapterCreator = new ua();
            il2 loaderBuilder =
                    (il2) new rk2(adClient, this, id, adapterCreator).b(this, false);

            MoreAppAdLoadedListener mainListener = new MoreAppAdLoadedListener( this);
            {
                try {
                    // A failure to attach a listener is logged only. The request below still goes
                    // out without that callback.
                    loaderBuilder.G4(new l5(mainListener));
                } catch (RemoteException e) {
                    c.f.b.c.d.k_2.C2("Failed to add google native ad listener", e);

                }
            }
            MoreAppAdFailListener failListener = new MoreAppAdFailListener( this);

            try {
                loaderBuilder.y0(new sj2(failListener));
            } catch (RemoteException e) {
                c.f.b.c.d.k_2.C2("Failed to set AdListener.", e);
            }
            e_2 mAdLoader ;
            mAdLoader = null;
            try {
                mAdLoader = new e_2(this, loaderBuilder.R3());
            } catch (RemoteException e) {
                c.f.b.c.d.k_2.x2("Failed to build AdLoader.", e);
            }
// Create ad request.
            cn2 builders = new cn2();
            String deviceId = "B3EEABB8EE11C2BE770B684D95219ECB";
            builders.d.a.add(deviceId);
            dn2 adRequest = new dn2(builders, null);
// Load the Native ad.
            try {
                mAdLoader.b.V0(zj2.a(mAdLoader.a, adRequest));
            } catch (RemoteException e) {
                c.f.b.c.d.k_2.x2("Failed to load ad.", e);
            }        } else {
            tempLayout.setVisibility(View.VISIBLE);

        }

        ImageView backButton = (ImageView)findViewById(R.id.img_Back);

        // The back arrow routes through onBackPressed, so it behaves exactly like the system back
        // key.
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager( 1,false);
        recyclerView.setLayoutManager(layoutManager);
        noDataText = findViewById(R.id.tv_nodata);

        // The list is shown only when online and the splash app list is non-null and non-empty. In
        // every other case the no-data text is shown and no adapter is set.
        if (isOnline() && SplashActivity.appList != null && !SplashActivity.appList.isEmpty()) {
            recyclerView.setAdapter(new MoreAdapter_new(More_AppActivity.this, SplashActivity.appList));
            noDataText.setVisibility(View.GONE);
        } else {
            noDataText.setVisibility(View.VISIBLE);
        }

    }



    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnected());
    }
}
