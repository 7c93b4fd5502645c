/*
 * Loads an app open ad and shows it when the app's process comes back to the foreground. The
 * constructor registers the object for activity callbacks, which track the activity to show in,
 * and as a process lifecycle observer, which delivers the foreground events. On each process start
 * it shows the held static ad if none is showing and AdsHelper.adsEnabled is false, then calls
 * loadAd; a finished load stores the ad through AppOpenAdCallback. The full screen callback sets
 * isShowingAd while the ad is up and clears both the flag and the held ad on dismissal, so the
 * next loadAd requests a fresh one.
 */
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

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;
import app.util.AdsHelper;

import java.util.Objects;

public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

    /**
     * Static and shared by all instances: set by AppOpenAdCallback and cleared when the ad is
     * dismissed. While it is null, loadAd sends a new request.
     */
    public static AppOpenAd appOpenAd = null;

    /**
     * True from when the ad goes full screen until it is dismissed; onStart will not show a second
     * ad while it is set.
     */
    public static boolean isShowingAd = false;

    public AppOpenAd.AppOpenAdLoadCallback loadCallback;

    /**
     * Set on every activity start and resume, and set to null when any activity is destroyed; the
     * ad is shown in this activity.
     */
    public Activity currentActivity;
    public final MyApplication application;


    public AppOpenManager(MyApplication myApplication) {
        Log.e("llll____Final","111...AppOpenManager: ");

        this.application = myApplication;
        // Both registrations are needed: activity callbacks supply currentActivity, and the
        // process lifecycle supplies the ON_START that triggers showing.
        this.application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);


    }

    /** Requests an app open ad when none is loaded. */
    public void loadAd() {
        Log.e("llll.....", "........appOpenAd ::: "+appOpenAd);
        // Requests only while no ad is held, so repeated starts don't replace an ad that is
        // waiting to be shown.
        if (appOpenAd == null)
        { loadCallback = new AppOpenAdCallback();

            AdRequest adRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();


            String adUnitId = AdsHelper.bannerAdUnitId;


            // The load runs asynchronously; a loaded ad arrives in
            // AppOpenAdCallback.onAppOpenAdLoaded, not as a return value.
            AppOpenAd.load(application, adUnitId, adRequest, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
    }}







    /** ActivityLifecycleCallback methods. */
    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {}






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
        currentActivity = null;
    }


    /** Shows the ad if one isn't already showing. */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {

        Log.e("llll.....", "...onStart......::: "+isShowingAd);
        Log.e("llll.....", "...onStart......appOpenAd ::: "+ appOpenAd);

        if (!isShowingAd && appOpenAd != null) {
            Log.e("llll=======AppOpen", "Will show ad.");

            // The ad is shown only while this flag is false; onPause copies AdsHelper.adShown into
            // it on each process pause.
            if (!AdsHelper.adsEnabled) {
                // Copies the ad and activity into locals at this moment, so the show call uses the
                // pair seen here.
                AppOpenAd ad = appOpenAd;
                Activity activity = currentActivity;
                FullScreenContentCallback contentCallback = new FullScreenContentCallback() {
                    @Override
                    public void onAdShowedFullScreenContent() {
                        isShowingAd = true;
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Dropping the shown ad lets the loadAd calls that follow request a new
                        // one.
                        appOpenAd = null;
                        isShowingAd = false;
                    }
                };
                ad.show(activity, contentCallback);
            }
            Log.e("llll..App_onstart", "onStart");
        }

        Log.e("llll=======AppOpen", "Can not show ad.");
        // Runs on every start, whether or not an ad was just shown; it sends no request while an
        // ad is still held.
        loadAd();

        Log.e("llll...App_onstart", "onStart");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        Log.e("llll...App_onstart", "onPause...ads_load ::: "+AdsHelper.adShown);
        // The value in force at the next onStart decides whether an ad is shown.
        AdsHelper.adsEnabled = AdsHelper.adShown;


    }


    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        Log.e("llll...App_onstart", "onResume");


    }

    /**
     * Load callback that only stores the loaded ad; no failure callback is overridden.
     */
    public class AppOpenAdCallback extends AppOpenAd.AppOpenAdLoadCallback {
        @Override
        public void onAppOpenAdLoaded(AppOpenAd ad) {
            appOpenAd = ad;
        }
    }


}
