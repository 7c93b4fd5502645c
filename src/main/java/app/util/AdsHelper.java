/*
 * Holds ad unit ids and ad settings as shared statics and drives a single interstitial ad. loadAd
 * creates a new interstitial, requests it and installs a listener that loads the next ad once the
 * current one is closed. showAd does nothing unless an ad is loaded; otherwise it shows a
 * "loading" dialog, and two seconds later it dismisses the dialog and shows the ad if that ad is
 * still loaded. adShown is true from that show until the ad closes.
 */
package app.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AdsHelper {

    public static  String  bannerAdUnitId = "ca-app-pub-3940256099942544/3419835294";
    public static String interstitialAdUnitId = "ca-app-pub-3940256099942544/1033173712";
    public static String interstitialAdUnitIdAlt = "ca-app-pub-3940256099942544/1033173712";
    public static String nativeAdUnitId ="/6499/example/native";
    public static String nativeAdUnitIdAlt = "/6499/example/native";
    public static String nativeAdUnitIdThird ="/6499/example/native";
    public static boolean adsEnabled = true;
    public static String adIntervalFirst = "4";
    public static String adIntervalSecond = "4";

    /**
     * One shared instance; each loadAd call replaces it.
     */
    public static InterstitialAd interstitialAd;
    public static boolean adShown;

    public static void loadAd(final Context context) {

        Log.e("fi----","google_nativekkk---");

        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(AdsHelper.interstitialAdUnitId);
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.setAdListener(new AdListener()
        {
            @Override
            public void onAdFailedToLoad(int i) {
                Log.e("fi----","google_native---4444"+i);
            }

            // Reload the next ad once the current one is closed
            @Override
            public void onAdClosed() {
                // A fresh request is made for the next show, and adShown is cleared only after
                // that request starts.
                loadAd(context);
                adShown = false;
            }

            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdOpened() {

            }
        });
    }


    public static void showAd(final Context context) {

            Log.d("i----","req");
        // Returns at once when nothing is loaded yet, so early calls show neither a dialog nor an
        // ad.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            Log.d("i----","req");

            final ProgressDialog progressDialog = ProgressDialog.show(context, "Ads is Loading", "Please wait...", true);
            // new Handler() binds to the calling thread's Looper, so showAd must be called on a
            // thread that has one, such as the main thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        try {
                            progressDialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    // Checked again because the shared ad may have changed or been replaced during
                    // the two-second delay.
                    if (interstitialAd != null && interstitialAd.isLoaded()) {
                        adShown = true;
                      
                        interstitialAd.show();
                    }
                }

            }, 2000);
        }
    }
}
