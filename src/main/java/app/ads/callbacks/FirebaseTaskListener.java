/*
 * Runs when a Firebase Remote Config fetch started by the splash screen finishes. On success it
 * activates the fetched values and sets the activity's permissionDialogShown flag. It then logs an
 * analytics event and copies eight config strings into static fields of AdsHelper. Last, it builds
 * a splash interstitial from one of those values and starts loading it. On failure it only logs an
 * analytics event, so the AdsHelper fields keep their earlier values and no interstitial is
 * created.
 */
package app.ads.callbacks;

import android.util.Log;

import app.util.AdsHelper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.torlera.whatweb.webscanstatussaver.Activity.SplashActivity;
import com.torlera.whatweb.webscanstatussaver.MyApplication;

public class FirebaseTaskListener implements OnCompleteListener<Void> {
    public final SplashActivity activity;

    public FirebaseTaskListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<Void> task) {
        if (task.isSuccessful()) {
            Log.d(">>>>---", "-----isSuccessful- firebase call mm --- 02 ");
            // Activate the fetched config when it differs from the active one
            activity.remoteConfig.activate();
            // This flag is set only on the success path; a failed fetch leaves it unchanged.
            activity.permissionDialogShown = true;
            Log.d(">>>>--", "-----firbase_task_isSuccessful ------ ");
            MyApplication.analytics.logEvent("firbase_task_isSuccessful", MyApplication.analyticsParams);

            // Each key fills one AdsHelper field, and the field names do not match the keys; for
            // example, the "AppOpen_Ad" value goes into bannerAdUnitId. Code that reads these
            // static fields before a successful fetch sees their earlier values.
            AdsHelper.bannerAdUnitId = "" + activity.remoteConfig.getString("AppOpen_Ad");
            AdsHelper.interstitialAdUnitId = "" + activity.remoteConfig.getString("googal_intre");
            AdsHelper.interstitialAdUnitIdAlt = "" + activity.remoteConfig.getString("googal_intre_spalsh");
            AdsHelper.nativeAdUnitIdThird = "" + activity.remoteConfig.getString("google_small_native");
            AdsHelper.nativeAdUnitId = "" + activity.remoteConfig.getString("google_native");
            AdsHelper.nativeAdUnitIdAlt = "" + activity.remoteConfig.getString("google_native_exite");
            // The two interval values are kept as raw strings and are not parsed here.
            AdsHelper.adIntervalFirst = "" + activity.remoteConfig.getString("random");
            AdsHelper.adIntervalSecond = "" + activity.remoteConfig.getString("random_2");


            Log.d(">>>>---", "------ AppOpen_Ad ---  " + AdsHelper.bannerAdUnitId);
            Log.d(">>>>---", "------ googal_intre ---  " + AdsHelper.interstitialAdUnitId);
            Log.d(">>>>---", "------ googal_intre_spalsh ---  " + AdsHelper.interstitialAdUnitIdAlt);
            Log.d(">>>>---", "------ google_small_native ---  " + AdsHelper.nativeAdUnitIdThird);
            Log.d(">>>>---", "------ google_native ---  " + AdsHelper.nativeAdUnitId);
            Log.d(">>>>---", "------ Glob.google_native_exite ---  " + AdsHelper.nativeAdUnitIdAlt);

            Log.d(">>>>---", "------ random ---  " + AdsHelper.adIntervalFirst);
            Log.d(">>>>---", "------ random_2 ---  " + AdsHelper.adIntervalSecond);

            // load Splash Interstitial Ad
            Log.e("fi----", "google_nativekkk---");
            // A new interstitial replaces any earlier one held in the static SplashActivity field.
            // It uses the ad unit just read from the "googal_intre_spalsh" key. Its listener only
            // logs analytics and clears AdsHelper.adShown when the ad closes.
            SplashActivity.interstitialAd = new InterstitialAd(activity);
            SplashActivity.interstitialAd.setAdUnitId(AdsHelper.interstitialAdUnitIdAlt);
            SplashActivity.interstitialAd.loadAd(new AdRequest.Builder().build());
            SplashActivity.interstitialAd.setAdListener(new SplashInterstitialListener(activity));

        } else {
            Log.d(">>>>--", "-----firbase_task_Faild ------ ");
            MyApplication.analytics.logEvent("firbase_task_Faild", MyApplication.analyticsParams);
        }
    }
}
