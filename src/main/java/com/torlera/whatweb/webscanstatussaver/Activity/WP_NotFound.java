/*
 * Shows a static layout with a back button. When the device reports a connected network, it
 * requests one native ad, whose loaded and failed callbacks both receive this activity. The
 * fallback layout is made visible before that check, so it is what shows when offline.
 */
package com.torlera.whatweb.webscanstatussaver.Activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.callbacks.WpNotFoundAdFailListener;
import app.ads.callbacks.WpNotFoundAdLoadedListener;
import app.util.AdsHelper;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.torlera.whatweb.webscanstatussaver.R;

/**
 * Opened by the cleaner when the messenger's media folder is missing: says so, with a small
 * native ad when online.
 */
public class WP_NotFound extends AppCompatActivity {

    /**
     * Public so the ad callbacks, which get this activity, can reach the placeholder, the fallback
     * layout and the loaded ad.
     */
    public FrameLayout adPlaceholder, tempLayout;
    public UnifiedNativeAd nativeAdHolder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wp_not_found);

        ((ImageView) findViewById(R.id.img_Back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        adPlaceholder = findViewById(R.id.fl_adplaceholder);
        tempLayout = findViewById(R.id.lytTemp);

        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // null when no network is active, so the null check has to come before isConnected.
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        tempLayout.setVisibility(View.VISIBLE);
        if (activeNetwork != null && activeNetwork.isConnected()) {
            AdLoader adLoader = new AdLoader.Builder(this, AdsHelper.nativeAdUnitIdThird)
                    .forUnifiedNativeAd(new WpNotFoundAdLoadedListener(this))
                    .withAdListener(new WpNotFoundAdFailListener(this))
                    .build();
            // One request for each onCreate; a recreated activity, for example after rotation,
            // sends a new one.
            adLoader.loadAd(new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build());
        }
    }
}
