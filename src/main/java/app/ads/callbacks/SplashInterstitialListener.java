/*
 * An interstitial listener for the splash screen that only reports events. A load success and a
 * load failure each log one analytics event, and the failure event name includes the error code.
 * Closing the ad clears the shared AdsHelper.adShown flag. The constructor does not keep its
 * SplashActivity argument, and onAdOpened takes no action.
 */
package app.ads.callbacks;

import android.util.Log;

import app.helpers.NativeAdViews;
import app.util.AdsHelper;

import com.google.android.gms.ads.AdListener;
import com.torlera.whatweb.webscanstatussaver.Activity.SplashActivity;
import com.torlera.whatweb.webscanstatussaver.MyApplication;

public class SplashInterstitialListener extends AdListener {

    public SplashInterstitialListener(SplashActivity splashActivity) {
    }

    @Override
    public void onAdLoaded() {
        Log.d(">>>>--", "-----splash_inter_loaded ------ ");
        MyApplication.analytics.logEvent("splash_inter_loaded", MyApplication.analyticsParams);
    }

    @Override
    public void onAdOpened() {
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        Log.d(">>>>--", "-----splash_inter_Failed ------ ");
        MyApplication.analytics.logEvent(NativeAdViews.withErrorCode("splash_inter_Failed", errorCode), MyApplication.analyticsParams);
    }

    @Override
    public void onAdClosed() {
        AdsHelper.adShown = false;
    }
}
