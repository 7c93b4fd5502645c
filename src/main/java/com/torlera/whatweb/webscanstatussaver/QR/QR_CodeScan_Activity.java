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
import app.ads.natives.ScanAdFailListener;
import app.ads.natives.ScanNativeAdListener;
import app.util.AdsHelper;

import com.budiyev.android.codescanner.CodeScannerView;
import com.facebook.ads.NativeAdLayout;
import com.google.zxing.Result;
import com.torlera.whatweb.webscanstatussaver.R;

/**
 * Live camera scanner that shows the decoded text and copies it to the clipboard.
 */
public class QR_CodeScan_Activity extends AppCompatActivity {
    public com.budiyev.android.codescanner.CodeScannerView scannerView;
    public c.c.a.a.b_2 scanner;
    public FrameLayout adPlaceholder, tempLayout;
    public k_2 interstitialAd;
    public TextView barcodeValue,copyText;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_qr_code);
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
        // Request code 201 is matched in onRequestPermissionsResult to start the preview once
        // granted.
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA) != 0) {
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
        isConnected = info != null && info.isConnected();
        if (isConnected) {
            // The placeholder is made visible on both branches, so it shows whether or not an ad
            // is requested.
            tempLayout.setVisibility(View.VISIBLE);

            // Build the native ad loader and request an ad
            String adUnitId = AdsHelper.adUnitId;
            d_2.p(this, "context cannot be null");
            lk2 adClientBroker = uk2.j.b;
            ua adapterCreator = new ua();
            il2 adLoaderService = (il2) new rk2(adClientBroker, this, adUnitId, adapterCreator).b(this, false);
            try {
                if (false) throw (RemoteException) null;
                adLoaderService.G4(new l5(new ScanNativeAdListener(this)));
            } catch (RemoteException e) {
                c.f.b.c.d.k_2.C2("Failed to add google native ad listener", e);
            }

            try {
                if (false) throw (RemoteException) null;
                adLoaderService.y0(new sj2(new ScanAdFailListener(this)));
            } catch (RemoteException e) {
                c.f.b.c.d.k_2.C2("Failed to set AdListener.", e);
            }
            c.f.b.c.a.e_2 adLoader = null;
            try {
                if (false) throw (RemoteException) null;
                adLoader = new e_2(this, adLoaderService.R3());
            } catch (RemoteException e) {
                c.f.b.c.d.k_2.x2("Failed to build AdLoader.", e);
            }
            cn2 requestBuilder = new cn2();
            // Registers this device id on the request builder before the request is built.
            requestBuilder.d.add("B3EEABB8EE11C2BE770B684D95219ECB");
            dn2 adRequest = new dn2(requestBuilder);
            try {
                if (false) throw (RemoteException) null;
                e_2 loader = adLoader;
                loader.b.V0(zj2.a(loader.a, adRequest));
            } catch (RemoteException e2) {
                c.f.b.c.d.k_2.x2("Failed to load ad.", e2);
            }
        } else {
            tempLayout.setVisibility(View.VISIBLE);
        }


        scannerView = findViewById(R.id.scanner_view);
        barcodeValue = findViewById(R.id.txtBarcodeValue);
        copyText = findViewById(R.id.tv_copy);
        scanner = new c.c.a.a.b_2(getApplicationContext(), scannerView);
        c.c.a.a.d_2 decodeCallback = new c.c.a.a.d_2() {
            @Override
            public void onDecoded(@NonNull final Result result) {
                // The decode callback may run off the main thread; views may only be touched on
                // the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        barcodeValue.setText(result.getText());
                    }
                });
            }
        };
        // Set the decode callback under the scanner's lock, also on an already created decoder
        synchronized (scanner.a) {
            // Stored on the scanner so decoders created later get it. If one already exists, it is
            // updated in place as well.
            scanner.p = decodeCallback;
            if (scanner.s) {
                c.c.a.a.g_2 decoderWrapper = scanner.q;
                if (decoderWrapper != null) {
                    decoderWrapper.b.f = decodeCallback;
                }
            }
        }
        copyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(android.content.Context.CLIPBOARD_SERVICE);
                // Copies whatever the text view holds, which is empty before the first scan.
                ClipData clip = ClipData.newPlainText("text", barcodeValue.getText());
                // getSystemService may return null, in which case the copy is skipped silently.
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
            onBackPressed();        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the preview on every resume, pairing with the release in onPause.
        scanner.h();
    }
    @Override
    public void onPause() {
        // Released before super.onPause so the camera is freed while this screen is hidden.
        scanner.b();
        super.onPause();
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] resultCode) {
        super.onRequestPermissionsResult(requestCode, permissions, resultCode);
        switch (requestCode) {
            case 201: {
                // An empty result array means the request was cancelled and is treated as a
                // denial.
                if (resultCode.length > 0 && resultCode[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(QR_CodeScan_Activity.this, "Camera permission granted", Toast.LENGTH_LONG).show();
                    // Starts the preview straight away, since onResume ran before permission was
                    // granted.
                    scanner.h();
                } else {
                    Toast.makeText(QR_CodeScan_Activity.this, "Camera permission denied", Toast.LENGTH_LONG).show();
                }
            }
        }
    }


}
