package com.torlera.whatweb.webscanstatussaver.Activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import b.b.c.h_2;

import c.b.a.a.NativeAdViews;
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
import app.ads.callbacks.ExitNativeAdLoader;
import app.ads.callbacks.ExitAdListener;
import app.util.AdsHelper;

import com.facebook.ads.NativeAdLayout;
import com.torlera.whatweb.webscanstatussaver.MoreApp.MoreAdapter;
import com.torlera.whatweb.webscanstatussaver.MyApplication;
import com.torlera.whatweb.webscanstatussaver.R;

public class ExitActivity extends h_2  {

    public TextView noButton, yesButton, rateButton, spaceText;
    public LinearLayout moreAppLayout;
    public k_2 adOptions;
    public FrameLayout bigAdLayout;
    public RecyclerView moreAppRecycler;
     public Space spacer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        StringBuilder builder;
        for (int i = 2; i < 5; i = NativeAdViews.logFrame(stackTrace[i], builder, ">>>>>>>>>>>....thread..", i, 1)) {
            builder = NativeAdViews.numberBuilder(i, " : ");
        }
        Log.d(">>>>--", "-----oncreate_exite_act ------ " );
        MyApplication.analytics.a("oncreate_exite_act", MyApplication.analyticsParams);
        // An interstitial is requested every time this screen opens, with no random gate.
        AdsHelper.showAd(this);
        NativeAdLayout nativeAdContainer = findViewById(R.id.native_ad_container);
        bigAdLayout = findViewById(R.id.lytTempBig);

        spacer = findViewById(R.id.space);
        ViewGroup.LayoutParams params = spacer.getLayoutParams();
        // The spacer takes one fifth of the screen height recorded by SplashActivity; if that was
        // never set, the height is 0.
        params.height = SplashActivity.screenHeight / 5;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        spacer.setLayoutParams(params);


         // Offline, the big ad area is hidden rather than left empty.
         if (isNetworkConnected()) {
            bigAdLayout.setVisibility(View.VISIBLE);
            String adNetwork = AdsHelper.nativeAdUnitIdAlt;
            showNativeAd(adNetwork);

        }else{
            bigAdLayout.setVisibility(View.GONE);
        }

        spaceText = findViewById(R.id.tv_space);
        noButton = findViewById(R.id.tv_no);
        rateButton = findViewById(R.id.rate);
        yesButton = findViewById(R.id.tv_yes);
        moreAppLayout = findViewById(R.id.ll_moreapp);
        moreAppRecycler = findViewById(R.id.recycler_view);
        moreAppRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        // The more-apps list is filled only when online and SplashActivity loaded a non-empty
        // list; otherwise the spacer text fills the gap.
        if (isNetworkConnected() && SplashActivity.appList != null && !SplashActivity.appList.isEmpty())
        {
            moreAppRecycler.setAdapter(new MoreAdapter(ExitActivity.this, SplashActivity.appList));
            spaceText.setVisibility(View.GONE);
        }
        else
        {
            // This branch makes the layout visible but sets no adapter, so the list stays empty.
            moreAppLayout.setVisibility(View.VISIBLE);
            spaceText.setVisibility(View.VISIBLE);
        }


        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choosing "no" restarts MainActivity and then finishes this screen.
                startActivity(new Intent(ExitActivity.this,MainActivity.class));
                finish();
            }
        });
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // adShown is set before closing the task.
                AdsHelper.adShown = true;
                // finishAffinity closes every activity in this task, not just this one.
                finishAffinity();
            }
        });
        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                    // Without a Play Store app, the store page opens in a browser instead; if
                    // nothing handles that either, the exception is not caught.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                }
            }
        });
    }

    // Builds a native ad loader for the given ad unit and requests one ad into the placeholder.
    private void showNativeAd (String adNetworkId)
    {
        d_2.p(this, "context cannot be null");
        lk2 adClient = uk2.j.b;
        ua adapterFactory = NativeAdViews.createAdDelegate(adClient);
        il2 loaderBuilder = (il2) new rk2(adClient, this, adNetworkId, adapterFactory).b(this, false);
        // The ad view and its listener both use the same placeholder, so either one can fill it or
        // clear it.
        FrameLayout adPlaceholder = (FrameLayout) findViewById(R.id.fl_adplaceholder);
        ExitNativeAdLoader nativeAdLoader = new ExitNativeAdLoader(this, adPlaceholder);
        try {
            loaderBuilder.G4(new l5(nativeAdLoader));
        } catch (RemoteException e) {
            c.f.b.c.d.k_2.C2("Failed to add google native ad listener", e);
        }
        ExitAdListener adListener = new ExitAdListener(this, adPlaceholder);
        try {
            loaderBuilder.y0(new sj2(adListener));
        } catch (RemoteException e) {
            c.f.b.c.d.k_2.C2("Failed to set AdListener.", e);
        }
        e_2 adLoader;
        try {
            // If the build fails, adLoader becomes null and the later load throws a
            // NullPointerException that is not caught.
            adLoader = new e_2(this, loaderBuilder.R3());
        } catch (RemoteException e) {
            c.f.b.c.d.k_2.x2("Failed to build AdLoader.", e);
            adLoader = null;
        }
        cn2 requestBuilder = new cn2();
        dn2 adRequest = NativeAdViews.buildRequest(requestBuilder.d, "B3EEABB8EE11C2BE770B684D95219ECB", requestBuilder);
        try {
            adLoader.b.V0(zj2.a(adLoader.a, adRequest));
        } catch (RemoteException e) {
            c.f.b.c.d.k_2.x2("Failed to load ad.", e);
        }
    }

    @Override
    public void onBackPressed() {
    }
    public boolean isNetworkConnected() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = cm.getActiveNetworkInfo();
        // Called twice in onCreate, so the two checks can give different answers if the connection
        // changes in between.
        return (activeNetInfo != null && activeNetInfo.isConnected());

    }


}
