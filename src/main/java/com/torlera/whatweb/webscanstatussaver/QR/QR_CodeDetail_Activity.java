/*
 * Shows one scanned code, with its text, a label and its image taken from the launching intent,
 * and saves the image as a PNG when save is tapped. onCreate logs caller frames, requests a native
 * ad when online, and fills the views from the extras "code_detail", "position" and "BitmapImage".
 * The save handler needs write-storage permission; without it, the handler asks with request code
 * 1 and stops, and onRequestPermissionsResult clicks save again after a grant. A good write is
 * announced to the media scanner, confirmed by a toast, and closes the screen; a failed write
 * shows a toast and keeps the screen open.
 */
package com.torlera.whatweb.webscanstatussaver.QR;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.RemoteException;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import app.ads.natives.QrDetailAdFailListener;
import app.ads.natives.QrDetailNativeAdListener;
import app.util.AdsHelper;

import com.facebook.ads.NativeAdLayout;
import com.torlera.whatweb.webscanstatussaver.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

public class QR_CodeDetail_Activity extends AppCompatActivity {
    public UnifiedNativeAd nativeAd;
    public FrameLayout adPlaceholder, tempLayout;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_qr);
        // With MAXSTACKTRACELINE 4 the loop logs frames 2, 3 and 4, three lines in all; i is set
        // to 1 before the first increment uses it.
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
        // Both branches show tempLayout; only here is a native ad requested, with its result
        // delivered later to listeners that hold this activity.
        if (isConnected) {
            tempLayout.setVisibility(View.VISIBLE);

            // Build the native ad loader and request an ad
            String adUnitId = AdsHelper.nativeAdUnitIdThird;
            AdLoader.Builder adLoaderService = new AdLoader.Builder(this, adUnitId);
            adLoaderService.forUnifiedNativeAd(new QrDetailNativeAdListener(this));
            adLoaderService.withAdListener(new QrDetailAdFailListener(this));
            AdLoader adLoader = adLoaderService.build();
            AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
            adLoader.loadAd(adRequest);
        } else {
            tempLayout.setVisibility(View.VISIBLE);
        }


        // The text and the label arrive as strings; the image arrives as encoded bytes and is
        // decoded below.
        Intent getIntent = getIntent();
        Bundle extras = getIntent().getExtras();

        String result = getIntent.getStringExtra("code_detail");
        String pos = getIntent.getStringExtra("position");

        TextView title = findViewById(R.id.tv_title);
        // The same position string fills both the title and the position field.
        title.setText(pos);
        // The caller must supply BitmapImage, because a missing extra leaves byteArray null and
        // reading its length throws; bytes that do not decode give a null Bitmap.
        byte[] byteArray = getIntent().getByteArrayExtra("BitmapImage");
        Bitmap img = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);

        Log.e("img", "img" + img);

        TextView success_text = findViewById(R.id.success_text);
        success_text.setText(result);

        TextView position = findViewById(R.id.position);
        position.setText(pos);

        ImageView success_imageview = findViewById(R.id.success_imageview);
        success_imageview.setImageBitmap(img);

        Button save = findViewById(R.id.save);


        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The handler captures the bitmap decoded in onCreate, so the saved file comes
                // from the intent's bytes.
                Bitmap bitmap = img;
                Activity activity = QR_CodeDetail_Activity.this;

                File file;
                String dirPath;
                FileOutputStream fos;

                // Read and write are requested together, but only write access decides whether the
                // save goes ahead.
                String PERMISSIONS_STORAGE[] = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                // The permission request is asynchronous; the write waits for the answer, and
                // onRequestPermissionsResult taps save again once it is granted.
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                {
                    ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 1);
                    return;
                }

                Date date = new Date();

                // The name is an underscore, the epoch milliseconds and another underscore, so a
                // tap at time 1000 ms gives "_1000_" and later ".../Codes/_1000_.png"; two saves
                // in the same millisecond share one name.
                String timestamp = String.valueOf(date.getTime());
                StringBuilder stringBuffer = new StringBuilder();
                String separator = "_";
                stringBuffer.append(separator).append(timestamp).append("_");
                String fileName = stringBuffer.toString();

                // Both branches build the same file path and the same directory path.
                if (android.os.Build.BRAND.equals("Xiaomi")) {
                    fileName = Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS + "/" + getString(R.string.app_name) + "/Codes/" + fileName + ".png";
                    StringBuilder s = new StringBuilder();
                    s.append(Environment.getExternalStorageDirectory()).append("/");
                    s.append(Environment.DIRECTORY_DOWNLOADS).append("/");
                    s.append(getString(R.string.app_name)).append("/Codes/");
                    dirPath = s.toString();
                } else {
                    fileName = Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS + "/" + getString(R.string.app_name) + "/Codes/" + fileName + ".png";
                    StringBuilder s = new StringBuilder();
                    s.append(Environment.getExternalStorageDirectory()).append("/");
                    s.append(Environment.DIRECTORY_DOWNLOADS).append("/");
                    s.append(getString(R.string.app_name)).append("/Codes/");
                    dirPath = s.toString();
                }
                Log.d("file_location", fileName);
                file = new File(fileName);
                File dir = new File(dirPath);
                // mkdirs also creates any missing parents; if the directory still cannot be made,
                // opening the stream below throws FileNotFoundException and shows the failure
                // toast.
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                // A file with the same name is removed first, so the new image replaces it.
                if (file.exists())
                    file.delete();
                try {
                    // Opening the stream creates the file; the quality value 100 passed below has
                    // no effect on PNG, which is lossless.
                    fos = new FileOutputStream(file);
                    // Written as PNG, as the .png name says. A failed compress closes the stream,
                    // drops the partial file and is reported like a failed write.
                    if (bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)) {
                        fos.flush();
                        fos.close();
                    } else {
                        fos.close();
                        file.delete();
                        throw new IOException("compress failed");
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    Toast.makeText(QR_CodeDetail_Activity.this, "Failed to save", Toast.LENGTH_SHORT).show();
                    return;
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(QR_CodeDetail_Activity.this, "Failed to save", Toast.LENGTH_SHORT).show();
                    return;
                }
                QR_CodeDetail_Activity.this.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.parse("file://" + fileName)));
                Toast.makeText(QR_CodeDetail_Activity.this, "Saved Sucessfully",Toast.LENGTH_SHORT).show();

                // A failed write returned above, so the success toast and finish follow a saved file.
                finish();
            }
        });

    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 comes from the save button; once storage is granted the save runs.
        if (requestCode == 1 && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            // performClick reruns the whole save handler, including the permission check, which
            // now passes; a denial or any other request code leaves the screen unchanged with no
            // toast.
            findViewById(R.id.save).performClick();
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item acts like back and still falls through to the superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();        }
        return super.onOptionsItemSelected(item);
    }



}
