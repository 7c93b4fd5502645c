/*
 * Shows an exit confirmation screen with ads and a row of other apps. onCreate logs analytics and
 * asks AdsHelper for an ad. It sizes a spacer from the screen height stored by SplashActivity.
 * When isNetworkConnected reports a connection, it requests a native ad into the placeholder and
 * fills a horizontal RecyclerView from SplashActivity.appList. The back key does nothing, so the
 * No, Yes and rate buttons decide where the user goes next.
 */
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

import androidx.appcompat.app.AppCompatActivity;

import app.helpers.NativeAdViews;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import app.ads.callbacks.ExitNativeAdLoader;
import app.ads.callbacks.ExitAdListener;
import app.util.AdsHelper;

import com.facebook.ads.NativeAdLayout;
import com.torlera.whatweb.webscanstatussaver.MoreApp.MoreAdapter;
import com.torlera.whatweb.webscanstatussaver.MyApplication;
import com.torlera.whatweb.webscanstatussaver.R;

public class ExitActivity extends AppCompatActivity  {

    public TextView noButton, yesButton, rateButton, spaceText;
    public LinearLayout moreAppLayout;
    public UnifiedNativeAd nativeAd;
    public FrameLayout bigAdLayout;
    public RecyclerView moreAppRecycler;
     public Space spacer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        StringBuilder builder;
        // Same frame walk as the direct chat screen: indices start at 2, advance by logFrame's
        // return value and stop at 5.
        for (int i = 2; i < 5; i = NativeAdViews.logFrame(stackTrace[i], builder, ">>>>>>>>>>>....thread..", i, 1)) {
            builder = NativeAdViews.numberBuilder(i, " : ");
        }
        Log.d(">>>>--", "-----oncreate_exite_act ------ " );
        MyApplication.analytics.logEvent("oncreate_exite_act", MyApplication.analyticsParams);
        // Called on every creation with no random roll; any further gating happens inside
        // AdsHelper.
        AdsHelper.showAd(this);
        NativeAdLayout nativeAdContainer = findViewById(R.id.native_ad_container);
        bigAdLayout = findViewById(R.id.lytTempBig);

        spacer = findViewById(R.id.space);
        ViewGroup.LayoutParams params = spacer.getLayoutParams();
        // Integer division drops the remainder: a screenHeight of 1920 gives 384 px, and 1922 also
        // gives 384.
        params.height = SplashActivity.screenHeight / 5;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        spacer.setLayoutParams(params);


         // Without a network the big ad frame is hidden entirely instead of being left empty.
         if (isNetworkConnected()) {
            bigAdLayout.setVisibility(View.VISIBLE);
            String adUnitId = AdsHelper.nativeAdUnitIdAlt;
            showNativeAd(adUnitId);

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

        // The connection is queried again here. The list is used only when online and appList is
        // non-null and non-empty; otherwise the RecyclerView gets no adapter and the text view is
        // shown as filler.
        if (isNetworkConnected() && SplashActivity.appList != null && !SplashActivity.appList.isEmpty())
        {
            moreAppRecycler.setAdapter(new MoreAdapter(ExitActivity.this, SplashActivity.appList));
            spaceText.setVisibility(View.GONE);
        }
        else
        {
            moreAppLayout.setVisibility(View.VISIBLE);
            spaceText.setVisibility(View.VISIBLE);
        }


        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No launches MainActivity and then finishes this screen, so it is not left in the
                // back stack.
                startActivity(new Intent(ExitActivity.this,MainActivity.class));
                finish();
            }
        });
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is set before finishAffinity, which finishes this activity and the ones
                // below it in the task that share its affinity.
                AdsHelper.adShown = true;
                finishAffinity();
            }
        });
        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The market: scheme needs a store app to handle it; if none does,
                    // ActivityNotFoundException sends the user to the web listing instead.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                }
            }
        });
    }

    // Builds a native ad loader for the given ad unit and requests one ad into the placeholder.
    private void showNativeAd (String adUnitId)
    {
        FrameLayout adPlaceholder = (FrameLayout) findViewById(R.id.fl_adplaceholder);
        // Both callbacks receive this activity and the same placeholder frame that the loaded ad
        // is meant for.
        ExitNativeAdLoader nativeAdLoader = new ExitNativeAdLoader(this, adPlaceholder);
        ExitAdListener adListener = new ExitAdListener(this, adPlaceholder);
        AdLoader adLoader = new AdLoader.Builder(this, adUnitId).forUnifiedNativeAd(nativeAdLoader).withAdListener(adListener).build();
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
        adLoader.loadAd(adRequest);
    }

    /**
     * Left empty, so the back key neither finishes this screen nor returns to the previous one.
     */
    @Override
    public void onBackPressed() {
    }
    /**
     * Asks the connectivity service on every call; a null active network counts as not connected,
     * so the result is false.
     */
    public boolean isNetworkConnected() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = cm.getActiveNetworkInfo();
        return (activeNetInfo != null && activeNetInfo.isConnected());

    }


}
