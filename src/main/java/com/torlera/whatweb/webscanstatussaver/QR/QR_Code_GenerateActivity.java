/*
 * Gives six tiles the same action. Each tile is paired by index with a kind string and starts
 * QR_Code_Category_Activity with that string in the "position" extra. The fallback ad layout is
 * made visible first, and a native ad is requested only when a network connection is up.
 */
package com.torlera.whatweb.webscanstatussaver.QR;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.natives.GenerateAdFailListener;
import app.ads.natives.GenerateNativeAdListener;
import app.util.AdsHelper;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.torlera.whatweb.webscanstatussaver.R;

/**
 * Lists the kinds of code that can be generated; a tap opens QR_Code_Category_Activity with the
 * kind as its "position" extra. A small native ad sits below the list.
 */
public class QR_Code_GenerateActivity extends AppCompatActivity {

    /** The "position" values QR_Code_Category_Activity switches on, in the order of the tiles. */
    public static final String[] KINDS = {"Contact", "SMS", "URL", "Text", "wify", "Email"};
    /**
     * TILES[i] belongs to KINDS[i]. The loop runs to KINDS.length, so a shorter TILES array throws
     * ArrayIndexOutOfBoundsException, and a longer one leaves its extra tiles without a listener.
     */
    public static final int[] TILES = {R.id.gen_contact, R.id.gen_sms, R.id.gen_url, R.id.gen_text, R.id.gen_wify, R.id.gen_email};

    public FrameLayout adPlaceholder, tempLayout;
    public UnifiedNativeAd nativeAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generate_qr);

        findViewById(R.id.img_Back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        for (int i = 0; i < KINDS.length; i++) {
            // Copied into a final local on each pass, so each listener captures its own kind.
            final String kind = KINDS[i];
            findViewById(TILES[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getApplicationContext(), QR_Code_Category_Activity.class);
                    // The category screen gets the kind string itself; for example, the third tile
                    // sends "URL".
                    intent.putExtra("position", kind);
                    startActivity(intent);
                }
            });
        }

        adPlaceholder = findViewById(R.id.fl_adplaceholder);
        tempLayout = findViewById(R.id.lytTemp);
        ConnectivityManager conMng = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // null when no network is active, which the check below handles before calling
        // isConnected.
        NetworkInfo info = conMng.getActiveNetworkInfo();
        // The fallback shows while the ad loads, and stays when offline.
        tempLayout.setVisibility(View.VISIBLE);
        if (info != null && info.isConnected()) {
            // The same ad load as on the other screens, built step by step; both listeners receive
            // this activity.
            AdLoader.Builder builder = new AdLoader.Builder(this, AdsHelper.nativeAdUnitIdThird);
            builder.forUnifiedNativeAd(new GenerateNativeAdListener(this));
            builder.withAdListener(new GenerateAdFailListener(this));
            AdLoader adLoader = builder.build();
            AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
            adLoader.loadAd(adRequest);
        }
    }
}
