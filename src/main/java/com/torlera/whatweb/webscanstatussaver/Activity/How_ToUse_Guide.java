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
import app.ads.callbacks.HowToUseAdLoadedListener;
import app.ads.callbacks.HowToUseAdFailListener;
import app.util.AdsHelper;

import com.facebook.ads.NativeAdLayout;
import com.torlera.whatweb.webscanstatussaver.MyApplication;
import com.torlera.whatweb.webscanstatussaver.R;

/**
 * Usage guide screen with a spacer sized from the screen height and a native ad shown in the
 * placeholder.
 */
public class How_ToUse_Guide extends h_2 {

    public k_2 nativeAd;
    public FrameLayout tempLayoutBig;
    public Space space;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_use_guide);

        StackTraceElement[] list = Thread.currentThread().getStackTrace();
        for (int i = 2; i < 5; i++) {
            Log.d(">>>>>>>>>>>....thread..", i + " : " + list[i]);
        }
        Log.d(">>>>--","-----oncreate_how_touse_guide_act ------ ");
        MyApplication.analytics.a("oncreate_how_touse_guide_act",MyApplication.analyticsParams);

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
        ViewGroup.LayoutParams params = space.getLayoutParams();
        // A fifth of the height stored by SplashActivity; for 1920 this gives 384 px. If that
        // value was never set, the spacer gets height 0.
        params.height = SplashActivity.screenHeight/5;
        params.width = LinearLayout.LayoutParams.MATCH_PARENT;
        space.setLayoutParams(params);

        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected()){
            tempLayoutBig.setVisibility(View.VISIBLE);

            // Uses the primary native unit, unlike the gallery screens, which use the third one.
            String adUnitId = AdsHelper.nativeAdUnitId;
            d_2.p(this, "context cannot be null");
            lk2 adClient = uk2.j.b;
            ua adapterCreator = new ua();
            il2 builder = (il2) new rk2(adClient, this, adUnitId, adapterCreator).b(this, false);
            FrameLayout adPlaceholder = findViewById(R.id.fl_adplaceholder);
            // Both listeners get the placeholder so the loaded ad, or the failure handling, can
            // act on the same frame.
            HowToUseAdLoadedListener nativeAdLoader = new HowToUseAdLoadedListener(this, adPlaceholder);
            try {
                if (false) {
                    throw (RemoteException) null;
                }
                builder.G4(new l5(nativeAdLoader));
            } catch (RemoteException e) {
                c.f.b.c.d.k_2.C2("Failed to add google native ad listener", e);
            }

            // Set ad listener
            HowToUseAdFailListener adListener = new HowToUseAdFailListener(this, adPlaceholder);
            try {
                if (false) {
                    throw (RemoteException) null;
                }
                builder.y0(new sj2(adListener));
            } catch (RemoteException e) {
                c.f.b.c.d.k_2.C2("Failed to set AdListener.", e);
            }

            // Builder an ad loader
            e_2 adLoader;
            try {
                if (false) {
                    throw (RemoteException) null;
                }
                // A null adLoader after a failed build leads to a NullPointerException at the load
                // call below.
                adLoader = new e_2(this, builder.R3());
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
            // The large placeholder is shown even without a network connection.
            tempLayoutBig.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
