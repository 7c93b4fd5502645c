/*
 * Shows the saved code images from the app's Codes folder under external Downloads, which is the
 * same folder QR_CodeDetail_Activity saves its PNGs into. onCreate logs a few caller frames and an
 * analytics event, calls AdsHelper.showAd, and requests a native ad when a network is up. It then
 * sets up a one-column RecyclerView. If the folder exists, it starts AlbumFileLoader on a new
 * thread with this activity and the folder; otherwise it shows the empty-state text.
 */
package com.torlera.whatweb.webscanstatussaver.QR;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.RemoteException;
import android.os.StrictMode;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import app.ads.natives.AlbumAdFailListener;
import app.ads.natives.AlbumFileLoader;
import app.ads.natives.AlbumNativeAdListener;
import app.media.model.FileEntry;
import app.status.list.HistoryAdapter;
import app.util.AdsHelper;

import com.facebook.ads.NativeAdLayout;
import com.torlera.whatweb.webscanstatussaver.MyApplication;
import com.torlera.whatweb.webscanstatussaver.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class My_AlbumCode extends AppCompatActivity {
    /**
     * Public state reached through the activity reference that the file loader and ad listeners
     * receive; nothing in this class fills files, historyAdapter or nativeAd.
     */
    public List<FileEntry> files = new ArrayList<>();
    public HistoryAdapter historyAdapter;
    public RecyclerView historyList;
    public UnifiedNativeAd nativeAd;
    public TextView noFilesText;
    public FrameLayout adPlaceholder, tempLayout;
    /**
     * Created while onCreate runs on the main thread, so anything posted to it runs on the UI
     * thread.
     */
    public Handler handler = new Handler();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        // With MAXSTACKTRACELINE 4 the loop runs start = 2, 3, 4 and logs three frames; i is set
        // to 1 in the body before the first increment reads it.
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
        Log.d(">>>>--", "-----oncreate_qr_code_History_act ------ ");
        MyApplication.analytics.logEvent("oncreate_qr_code_History_act", MyApplication.analyticsParams);
        AdsHelper.showAd(this);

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
        // No active network gives null, which counts as offline.
        isConnected = info != null && info.isConnected();
        // Both branches make tempLayout visible; only the online branch asks for a native ad,
        // whose outcome arrives later through the two listeners handed this activity.
        if (isConnected) {
            tempLayout.setVisibility(View.VISIBLE);

            // Build the native ad loader and request an ad
            String adUnitId = AdsHelper.nativeAdUnitIdThird;
            AdLoader.Builder adLoaderService = new AdLoader.Builder(this, adUnitId);
            adLoaderService.forUnifiedNativeAd(new AlbumNativeAdListener(this));
            adLoaderService.withAdListener(new AlbumAdFailListener(this));
            AdLoader adLoader = adLoaderService.build();
            AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
            adLoader.loadAd(adRequest);
        } else {
            tempLayout.setVisibility(View.VISIBLE);
        }

        historyList = findViewById(R.id.history);
        noFilesText = findViewById(R.id.no_files_found);
        // Installs a VM policy with no checks enabled, replacing any stricter one set earlier in
        // the process.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        historyList.setHasFixedSize(true);
        // A span count of 1 makes the grid a single-column list.
        historyList.setLayoutManager(new GridLayoutManager(getApplicationContext(), 1));
        // Resolves to external storage, then Download, then the app name, then Codes/ with a
        // trailing slash.
        File dir = new File(Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS + "/" + getString(R.string.app_name) + "/Codes/");
        // A missing folder means nothing was ever saved, so the empty text shows and no loader
        // starts; an existing but empty folder hides the text and leaves the result to the loader.
        if (dir.exists()) {
            noFilesText.setVisibility(View.GONE);
            // The listing runs off the main thread, and the loader gets both this activity and the
            // folder.
            Thread thread = new Thread(new AlbumFileLoader(this, dir));
            thread.start();
        } else {
            noFilesText.setVisibility(View.VISIBLE);
        }


    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home item acts like back; the call still falls through to the superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
