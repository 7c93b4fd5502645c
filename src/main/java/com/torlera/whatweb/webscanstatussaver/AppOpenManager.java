package com.torlera.whatweb.webscanstatussaver;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.common.shared.helper.NativeAdViews;
import c.f.b.b.g2.d_2;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;
import c.f.b.c.d.k_2;
import c.f.b.c.g.a.ag2;
import c.f.b.c.g.a.bk2;
import c.f.b.c.g.a.cn2;
import c.f.b.c.g.a.dn2;
import c.f.b.c.g.a.gk2;
import c.f.b.c.g.a.lk2;
import c.f.b.c.g.a.ll2;
import c.f.b.c.g.a.qk2;
import c.f.b.c.g.a.ua;
import c.f.b.c.g.a.uk2;
import c.f.b.c.g.a.yf2;
import c.f.b.c.g.a.zj2;
import app.util.AdsHelper;

import java.util.Objects;

/**
 * Tracks the current activity through activity callbacks, and process start, pause and resume
 * through ProcessLifecycleOwner.
 */
public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

    /**
     * Static, so the loaded ad and the showing flag are shared across every instance.
     */
    public static AppOpenAd appOpenAd = null;

    public static boolean isShowingAd = false;

    public AppOpenAd.AppOpenAdLoadCallback fullScreenCallback;

    public Activity currentActivity;
    public final MyApplication application;


    /**
     * Registers for both callback kinds at construction, so it must be created with the
     * application before any activity starts.
     */
    public AppOpenManager(MyApplication myApplication) {
        Log.e("llll____Final","111...AppOpenManager: ");

        this.application = myApplication;
        this.application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);


    }

    /** Requests an app open ad when none is loaded. */
    public void loadAd() {
        Log.e("llll.....", "........appOpenAd ::: "+appOpenAd);
        // Requests a new ad only while none is held, so repeated calls do nothing once one is
        // loaded.
        if (appOpenAd == null)
        { fullScreenCallback = new AppOpenAdCallback();

            cn2 xx = new cn2();


            dn2 adRequest = NativeAdViews.e(xx.d, "YOUR_TEST_DEVICE_ID", xx);


            MyApplication context = application;
            String adUnitId = AdsHelper.bannerAdUnitId;
            AppOpenAd.AppOpenAdLoadCallback loadCallback = fullScreenCallback;


            // Both arguments are checked before the request is built, so a null context or ad unit
            // fails here and not inside the service call.
            d_2.p(context, "Context cannot be null.");
            d_2.p(adUnitId, "adUnitId cannot be null.");
            ua unifiedAdRequest2 = new ua();

            // A RemoteException from any of the three service calls is only logged, which leaves
            // appOpenAd null and lets the next start retry.
            try {
                bk2 adSize = bk2.F();
                lk2 adClient = uk2.j.b;
                Objects.requireNonNull(adClient);
                ll2 adService = (ll2) new qk2(adClient, context, adSize, adUnitId, unifiedAdRequest2).b(context, false
                );
                adService.r3(new gk2(1));
                adService.l3(new yf2(loadCallback, adUnitId));
                adService.E2(zj2.a(context, adRequest));
            } catch (RemoteException e2) {
                k_2.I2("#007 Could not call remote method.", e2);
            }
    }}







    /** ActivityLifecycleCallback methods. */
    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {}






    /**
     * Both start and resume record the activity, so the one the show call gets is the most
     * recently started or resumed one.
     */
    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Cleared on any activity's destroy, even one that is not the current activity.
        currentActivity = null;
    }


    /** Shows the ad if one isn't already showing. */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {

        Log.e("llll.....", "...onStart......::: "+isShowingAd);
        Log.e("llll.....", "...onStart......appOpenAd ::: "+ appOpenAd);

        // Shows only when an ad is held and none is on screen.
        if (!isShowingAd && appOpenAd != null) {
            Log.e("llll=======AppOpen", "Will show ad.");

            // Shows only while adsEnabled is false; onPause copies adShown into this flag.
            if (!AdsHelper.adsEnabled) {
                AppOpenAd ad = appOpenAd;
                Activity activity = currentActivity;
                FullScreenContentCallback contentCallback = new FullScreenContentCallback() {
                };
                ag2 adImpl = (ag2) ad;
                adImpl.b.c = contentCallback;
                // A null activity is only logged, and the show goes on with the context the ad was
                // loaded with.
                if (activity == null) {
                    k_2.O2("The activity for show is null, will proceed with show using the context provided when loading the ad.");
                }
                try {


                    adImpl.a.C3(new c.f.b.c.e.b_2<>(activity), adImpl.b);
                } catch (RemoteException e2) {
                    k_2.I2("#007 Could not call remote method.", e2);
                }
            }
            Log.e("llll..App_onstart", "onStart");
        }

        // This runs after the show attempt on every start, and loadAd does nothing while an ad is
        // still held.
        Log.e("llll=======AppOpen", "Can not show ad.");
        loadAd();

        Log.e("llll...App_onstart", "onStart");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        Log.e("llll...App_onstart", "onPause...ads_load ::: "+AdsHelper.adShown);
        // Sets the flag that the next onStart reads to decide whether to show.
        AdsHelper.adsEnabled = AdsHelper.adShown;


    }


    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        Log.e("llll...App_onstart", "onResume");


    }

    public class AppOpenAdCallback extends AppOpenAd.AppOpenAdLoadCallback {
    }


}
