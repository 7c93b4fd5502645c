/*
 * Shows one saved image, whose file path arrives in the intent extra "PATH", and offers buttons to
 * share it. Four buttons follow the same flow. Each checks that a fixed target package is
 * installed, then asks the media scanner to index the file. In the scan callback it sends an
 * ACTION_SEND intent limited to that package, carrying the scanner's content Uri, a share message
 * with a store link built from this app's package name, and the app name as subject. The fifth
 * button skips the scan and offers a FileProvider Uri through the system chooser. As on the pager
 * screen, a connected network starts a native ad load with listeners given this activity.
 */
package com.torlera.whatweb.webscanstatussaver.Activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import app.ads.callbacks.ImageDoneAdFailListener;
import app.ads.callbacks.ImageDoneAdLoadedListener;
import app.util.AdsHelper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import com.facebook.ads.NativeAdLayout;
import com.torlera.whatweb.webscanstatussaver.R;

import app.helpers.NativeAdViews;

import java.io.File;

public class Image_DoneActivity extends AppCompatActivity {
    /**
     * Each of these share buttons is bound in onCreate to a listener that targets one app package,
     * except moreButton, which opens the system chooser.
     */
    public ImageView facebookButton;
    public ImageView instagramButton;
    public ImageView whatsappButton;
    public ImageView twitterButton;
    public ImageView moreButton;
    public ImageView mainImage;

    /**
     * Set from "PATH" in onCreate before any listener is attached; every share button reads it at
     * click time, both for the scan and for the FileProvider Uri.
     */
    public String filePath;

    public FrameLayout adPlaceholder;
    public UnifiedNativeAd nativeAd;
    public FrameLayout tempLayout;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myimage_done);

        // trace the first caller frames
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        // The index is advanced by the value logFrame returns, and the loop ends once it
        // reaches 5. Starting at 2 skips the getStackTrace frame and this method's own frame.
        for (int i = 2; i < 5; ) {
            StringBuilder builder = NativeAdViews.numberBuilder(i, " : ");
            i = NativeAdViews.logFrame(stackTrace[i], builder, ">>>>>>>>>>>....thread..", i, 1);
        }

        facebookButton = findViewById(R.id.img_FB);
        instagramButton = findViewById(R.id.img_insta);
        whatsappButton = findViewById(R.id.img_whatsapp);
        twitterButton = findViewById(R.id.img_twitter);
        moreButton = findViewById(R.id.img_more);
        mainImage = findViewById(R.id.img_main);

        ImageView back = findViewById(R.id.img_Back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        adPlaceholder = (FrameLayout) findViewById(R.id.fl_adplaceholder);
        tempLayout = (FrameLayout) findViewById(R.id.lytTemp);
        NativeAdLayout nativeAdLayout = (NativeAdLayout) findViewById(R.id.native_ad_container);
        RelativeLayout adView = (RelativeLayout) findViewById(R.id.ads_bottom);
        ConnectivityManager cm =
                (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // A null NetworkInfo means no active network, which counts as not connected.
        boolean isConnected = activeNetwork != null &&
                activeNetwork.isConnected();
        if (isConnected) {
            tempLayout.setVisibility(View.VISIBLE);
            // build and load the native ad
            String adUnitId = AdsHelper.nativeAdUnitIdThird;
            ImageDoneAdLoadedListener loadedListener = new ImageDoneAdLoadedListener(this);
            // Both listeners take this activity, so ad results are reported back to this screen.
            ImageDoneAdFailListener failListener = new ImageDoneAdFailListener(this);
            AdLoader adLoader = new AdLoader.Builder(this, adUnitId).forUnifiedNativeAd(loadedListener).withAdListener(failListener).build();
            // Only the test device is registered on the request; the ad unit comes from AdsHelper.
            adLoader.loadAd(new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build());

        } else {
            tempLayout.setVisibility(View.VISIBLE);
        }
        filePath = getIntent().getStringExtra("PATH");
        // A plain file path parses to a Uri with no scheme, which ImageView.setImageURI loads as a
        // file path.
        mainImage.setImageURI(Uri.parse(filePath));

        whatsappButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks the package before scanning, so a missing app gets an immediate toast
                // instead of a scan.
                if (isPackageInstalled("com.whatsapp")) {


                    // With null MIME types the scanner infers the type from the file extension.
                    // onScanCompleted runs on a scanner thread, not the UI thread, and receives
                    // the content Uri that is then shared.
                    MediaScannerConnection.scanFile(Image_DoneActivity.this, new String[]{Image_DoneActivity.this.filePath}, null, new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {

                            Intent sendIntent = new Intent(Intent.ACTION_SEND);
                            // The text is the share message, a blank line, then the store link
                            // built from getPackageName().
                            sendIntent.putExtra(Intent.EXTRA_TEXT, Image_DoneActivity.this.getResources().getString(R.string.share_msg2) + "\n\nhttps://play.google.com/store/apps/details?id=" + Image_DoneActivity.this.getPackageName());
                            sendIntent.putExtra(Intent.EXTRA_SUBJECT, Image_DoneActivity.this.getResources().getString(R.string.app_name));
                            sendIntent.setType("text/plain");
                            sendIntent.setType("image/*");
                            // Limiting the intent to one package skips the chooser and goes
                            // straight to that app.
                            sendIntent.setPackage("com.whatsapp");
                            // If the scan fails the callback gets a null Uri, and the intent then
                            // carries no stream to share.
                            sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
                            // Asks for the share target to open as its own document task instead
                            // of inside this task.
                            sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                            // startActivity throws ActivityNotFoundException if the installed
                            // package has no activity accepting this intent.
                            try {
                                Image_DoneActivity.this.startActivity(sendIntent);
                            } catch (ActivityNotFoundException e) {
                                // The toast is posted to the UI thread because this code runs on
                                // the scanner's callback thread.
                                runOnUiThread(() -> Toast.makeText(Image_DoneActivity.this, "whatsapp have not been installed.", Toast.LENGTH_SHORT).show());
                            }
                        }
                    });

                } else {
                    // Reached only when isPackageInstalled finds no package by that name; no scan
                    // or intent is started.
                    Toast.makeText(Image_DoneActivity.this, "WhatsApp is not currently installed on your phone", Toast.LENGTH_SHORT).show();
                }
            }
        });

        facebookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same scan-then-send flow as the button above; only the target package and the
                // failure messages differ.
                if (isPackageInstalled("com.facebook.katana")) {

                    MediaScannerConnection.scanFile(Image_DoneActivity.this, new String[]{Image_DoneActivity.this.filePath}, null, new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {

                            Intent sendIntent = new Intent(Intent.ACTION_SEND);
                            sendIntent.putExtra(Intent.EXTRA_TEXT, Image_DoneActivity.this.getResources().getString(R.string.share_msg2) + "\n\nhttps://play.google.com/store/apps/details?id=" + Image_DoneActivity.this.getPackageName());
                            sendIntent.putExtra(Intent.EXTRA_SUBJECT, Image_DoneActivity.this.getResources().getString(R.string.app_name));
                            sendIntent.setType("text/plain");
                            sendIntent.setType("image/*");
                            sendIntent.setPackage("com.facebook.katana");
                            sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
                            sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                            try {
                                Image_DoneActivity.this.startActivity(sendIntent);
                            } catch (ActivityNotFoundException e) {
                                runOnUiThread(() -> Toast.makeText(Image_DoneActivity.this, "Facebook have not been installed.", Toast.LENGTH_SHORT).show());
                            }
                        }
                    });

                } else {
                    Toast.makeText(Image_DoneActivity.this, "Facebook is not currently installed on your phone", Toast.LENGTH_LONG).show();
                }
            }
        });

        instagramButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same flow again, with its own target package and messages.
                if (isPackageInstalled("com.instagram.android")) {

                    MediaScannerConnection.scanFile(Image_DoneActivity.this, new String[]{Image_DoneActivity.this.filePath}, null, new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {

                            Intent sendIntent = new Intent(Intent.ACTION_SEND);
                            sendIntent.putExtra(Intent.EXTRA_TEXT, Image_DoneActivity.this.getResources().getString(R.string.share_msg2) + "\n\nhttps://play.google.com/store/apps/details?id=" + Image_DoneActivity.this.getPackageName());
                            sendIntent.putExtra(Intent.EXTRA_SUBJECT, Image_DoneActivity.this.getResources().getString(R.string.app_name));
                            sendIntent.setType("text/plain");
                            sendIntent.setType("image/*");
                            sendIntent.setPackage("com.instagram.android");
                            sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
                            sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                            try {
                                Image_DoneActivity.this.startActivity(sendIntent);
                            } catch (ActivityNotFoundException e) {
                                runOnUiThread(() -> Toast.makeText(Image_DoneActivity.this, "Instagram have not been installed.", Toast.LENGTH_SHORT).show());
                            }
                        }
                    });

                } else {
                    Toast.makeText(Image_DoneActivity.this, "Instagram is not currently installed on your phone", Toast.LENGTH_LONG).show();
                }
            }
        });

        twitterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same flow again, with its own target package and messages.
                if (isPackageInstalled("com.twitter.android")) {

                    MediaScannerConnection.scanFile(Image_DoneActivity.this, new String[]{Image_DoneActivity.this.filePath}, null, new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {

                            Intent sendIntent = new Intent(Intent.ACTION_SEND);
                            sendIntent.putExtra(Intent.EXTRA_TEXT, Image_DoneActivity.this.getResources().getString(R.string.share_msg2) + "\n\nhttps://play.google.com/store/apps/details?id=" + Image_DoneActivity.this.getPackageName());
                            sendIntent.putExtra(Intent.EXTRA_SUBJECT, Image_DoneActivity.this.getResources().getString(R.string.app_name));
                            sendIntent.setType("text/plain");
                            sendIntent.setType("image/*");
                            sendIntent.setPackage("com.twitter.android");
                            sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
                            sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                            try {
                                Image_DoneActivity.this.startActivity(sendIntent);
                            } catch (ActivityNotFoundException e) {
                                runOnUiThread(() -> Toast.makeText(Image_DoneActivity.this, "Twitter have not been installed.", Toast.LENGTH_SHORT).show());
                            }
                        }
                    });

                } else {
                    Toast.makeText(Image_DoneActivity.this, "Twitter is not currently installed on your phone", Toast.LENGTH_LONG).show();
                }
            }
        });

        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The authority must match a FileProvider declared for this app, and getUriForFile
                // throws IllegalArgumentException if the file lies outside that provider's
                // configured paths.
                Uri imageUri = FileProvider.getUriForFile(Image_DoneActivity.this, "com.torlera.whatweb.webscanstatussaver.provider", new File(filePath));

                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // Unlike the targeted shares, a single newline separates the message from the
                // store link here.
                sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_msg2) + "\n" + "https://play.google.com/store/apps/details?id=" + getPackageName());
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, Image_DoneActivity.this.getResources().getString(R.string.app_name));
                sendIntent.setType("image/*");
                // No package is set and no read-permission flag is added; the content Uri is
                // passed as the stream.
                sendIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                startActivity(Intent.createChooser(sendIntent, "Share video to.."));


            }
        });

    }

    /**
     * Returns true only when the package manager can look up the given package name, and false
     * when the lookup throws NameNotFoundException.
     */
    public boolean isPackageInstalled(String packagename) {
        try {
            // GET_META_DATA only asks for extra data in the result; the check itself depends
            // solely on whether the call throws.
            getPackageManager().getPackageInfo(packagename, PackageManager.GET_META_DATA);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

}
