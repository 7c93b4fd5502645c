/*
 * Runs a live camera code scanner and lets the user copy the shown text to the clipboard. onCreate
 * logs caller frames, asks for camera permission with request code 201 if it is missing, and
 * requests a native ad when online. It then binds a CodeScanner to the scanner view with
 * ScanCallback as its decode callback. The preview starts in onResume and is released in onPause,
 * and a granted permission result starts it at once. Decoded results pass from ScanCallback to
 * ScanResultToastRunnable on the UI thread.
 */
package com.torlera.whatweb.webscanstatussaver.QR;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.budiyev.android.codescanner.CodeScanner;
import com.budiyev.android.codescanner.DecodeCallback;
import app.ads.natives.ScanResultToastRunnable;
import app.ads.natives.ScanAdFailListener;
import app.ads.natives.ScanNativeAdListener;
import app.util.AdsHelper;

import com.budiyev.android.codescanner.CodeScannerView;
import com.facebook.ads.NativeAdLayout;
import com.google.zxing.Result;
import com.torlera.whatweb.webscanstatussaver.R;

public class QR_CodeScan_Activity extends AppCompatActivity {
    public com.budiyev.android.codescanner.CodeScannerView scannerView;
    public CodeScanner scanner;
    public FrameLayout adPlaceholder, tempLayout;
    public UnifiedNativeAd nativeAd;
    /**
     * The text that barcodeValue shows at tap time is what the copy button puts on the clipboard.
     */
    public TextView barcodeValue,copyText;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_qr_code);
        // The loop logs stack frames 2, 3 and 4, three lines in all, and sets i to 1 before the
        // first increment.
        int MAXSTACKTRACELINE = 4;
        int smc, limit, start, i;
        Thread mThread = Thread.currentThread();
        StackTraceElement[] traces = mThread.getStackTrace();
        // Log the calling frames of the current thread
        for (smc = 2, limit = MAXSTACKTRACELINE + 1, start = smc; start < limit; start += i) {
            StringBuilder sb = new StringBuilder();
            sb.append(start).append(" : ").append(traces[start]);
            Log.d(">>>>>>>>>>>....thread..", sb.toString());
            i = 1;
        }
        // The request is asynchronous, so onCreate goes on to build the scanner anyway, and
        // onResume can run before the user answers.
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 201);
        }
        ImageView imageView = findViewById(R.id.img_Back);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        adPlaceholder = findViewById(R.id.fl_adplaceholder);
        tempLayout = (FrameLayout) findViewById(R.id.lytTemp);
        NativeAdLayout nativeAdLayout = findViewById(R.id.native_ad_container);
        RelativeLayout adView = findViewById(R.id.ads_bottom);
        ConnectivityManager conMng = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = conMng.getActiveNetworkInfo();
        boolean isConnected;
        // A null network info counts as offline.
        isConnected = info != null && info.isConnected();
        // Both branches show tempLayout; only the online one asks for a native ad, whose listeners
        // are given this activity.
        if (isConnected) {
            tempLayout.setVisibility(View.VISIBLE);

            // Build the native ad loader and request an ad
            String adUnitId = AdsHelper.nativeAdUnitIdThird;
            AdLoader.Builder adLoaderService = new AdLoader.Builder(this, adUnitId);
            adLoaderService.forUnifiedNativeAd(new ScanNativeAdListener(this));
            adLoaderService.withAdListener(new ScanAdFailListener(this));
            AdLoader adLoader = adLoaderService.build();
            AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
            adLoader.loadAd(adRequest);
        } else {
            tempLayout.setVisibility(View.VISIBLE);
        }


        scannerView = findViewById(R.id.scanner_view);
        barcodeValue = findViewById(R.id.txtBarcodeValue);
        copyText = findViewById(R.id.tv_copy);
        // The scanner must exist before onResume, which starts its preview; it is tied to the
        // application context and the scanner view.
        scanner = new CodeScanner(getApplicationContext(), scannerView);
        ScanCallback decodeCallback = new ScanCallback(this);
        scanner.setDecodeCallback(decodeCallback);
        copyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(android.content.Context.CLIPBOARD_SERVICE);
                // The clip is labelled "text" and holds whatever barcodeValue shows, so an empty
                // view copies an empty string.
                ClipData clip = ClipData.newPlainText("text", barcodeValue.getText());
                // Without a clipboard service nothing is copied and no toast appears.
                if (clipboard == null) {
                } else {
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(getApplicationContext(), "Copy Clicked",
                            Toast.LENGTH_LONG)
                            .show();
                }


            }
        });

        scannerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The home item acts like back and still falls through to the superclass.
            onBackPressed();        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every return to the screen, because onPause releases the camera.
        scanner.startPreview();
    }
    @Override
    public void onPause() {
        // The camera is freed before the superclass pause so it is not held while the screen is in
        // the background.
        scanner.releaseResources();
        super.onPause();
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 201: {
                // An empty result array, as when the request is cancelled, counts as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(QR_CodeScan_Activity.this, "Camera permission granted", Toast.LENGTH_LONG).show();
                    // The preview starts right away because onResume may already have run before
                    // the grant.
                    scanner.startPreview();
                } else {
                    Toast.makeText(QR_CodeScan_Activity.this, "Camera permission denied", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * The scanner's decode callback: each decoded code is shown by ScanResultToastRunnable on the
     * UI thread, since the callback may run off the main thread.
     */
    public static class ScanCallback implements DecodeCallback {
        /**
         * The only link from the callback back to the activity; it is set once in the constructor.
         */
        public final QR_CodeScan_Activity outer;

        public ScanCallback(QR_CodeScan_Activity activity) {
            outer = activity;
        }

        @Override
        public void onDecoded(@NonNull final Result result) {
            // The runnable receives this callback and the decoded result rather than the activity;
            // the activity is reachable through this callback's outer field.
            outer.runOnUiThread(new ScanResultToastRunnable(this, result));
        }
    }

}
