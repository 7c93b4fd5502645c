/*
 * Plays a video whose path arrives in the "PATH" extra and offers five share buttons under it.
 * Four of them target one app package each: they check that the package is installed, scan the
 * file with MediaScannerConnection to get a media content URI, then send an ACTION_SEND intent
 * restricted to that package. The fifth builds a URI through FileProvider and opens the system
 * chooser for any app. A native ad is requested when a network is connected, with callbacks given
 * this activity. Leaving through back or the back icon stops playback first.
 */
package com.torlera.whatweb.webscanstatussaver.Activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import app.ads.callbacks.VideoDoneAdListener;
import app.ads.callbacks.VideoDoneNativeAdLoader;
import app.util.AdsHelper;

import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.torlera.whatweb.webscanstatussaver.R;

import java.io.File;

public class Video_DoneActivity extends AppCompatActivity {
    public VideoView videoView;

    /**
     * Read from the "PATH" extra in onCreate. It is used as the playback URI through Uri.parse,
     * and as a file-system path for the media scanner and FileProvider, so it has to work as a
     * plain file path.
     */
    public String videoPath;
    public FrameLayout adPlaceholder;

    public UnifiedNativeAd adHolder;
    public ImageView whatsappButton, instagramButton, twitterButton, facebookButton, moreButton;
    public FrameLayout tempLayout;

    /**
     * Stops playback before the activity finishes, so the player does not keep running during the
     * exit. The back icon also routes here.
     */
    @Override
    public void onBackPressed() {
        Log.i("dvf1", "onOptionsItemSelected--------222: ");
          videoView.stopPlayback();
        Log.i("dvf1", "onOptionsItemSelected--------3333: ");

        super.onBackPressed();
    }

    /**
     * Returns true when the package manager finds the package. NameNotFoundException is the only
     * "not installed" signal used; the GET_META_DATA flag only affects the returned info, which is
     * discarded.
     */
    public boolean isAppInstalled(String packageName) {
        try {
            getPackageManager().getPackageInfo(packageName, PackageManager.GET_META_DATA);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myvideo_done);
        // Logs stack frames 2 to 4 at error level; at least five frames must exist.
        StackTraceElement[] stes = Thread.currentThread()
                .getStackTrace();

        for (int i = 2; i < 5; i++) {
            Log.e(">>>>>>>>>>>....thread..", i + " : " + stes[i]);

        }
        videoView = (VideoView) findViewById(R.id.video_view);
        ((ImageView) findViewById(R.id.img_Back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // find views by id


        facebookButton = (ImageView) findViewById(R.id.img_FB);
        instagramButton = (ImageView) findViewById(R.id.img_insta);
        whatsappButton = (ImageView) findViewById(R.id.img_whatsapp);
        twitterButton = (ImageView) findViewById(R.id.img_twitter);
        moreButton = (ImageView) findViewById(R.id.img_more);




        videoPath = getIntent().getStringExtra("PATH");

        // The controller is anchored to the video view, so its play and seek bar appears over the
        // video. Playback starts right after the URI is set.
        MediaController mediaController = new MediaController(this);
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        videoView.setVideoURI(Uri.parse(videoPath));
        videoView.start();
        videoView.requestFocus();

        // Returning false marks the error as not handled, so VideoView's own error handling still
        // runs.
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                return false;
            }
        });
        whatsappButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The installed check comes first, so the scan and intent are skipped, with a
                // toast, when the target app is absent.
                if (isAppInstalled("com.whatsapp")) {
                    // The scan resolves the file to a media-store content URI, passed to the
                    // callback as uri; it is null if the scan fails. The callback may run off the
                    // main thread, so the failure toast is posted with runOnUiThread.
                    MediaScannerConnection.scanFile(Video_DoneActivity.this, new String[]{videoPath}, null, new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String path, Uri uri) {
                            // Share intent
                            Intent sendIntent = new Intent(Intent.ACTION_SEND);
                            // The shared text is the share_msg2 string followed by a store link
                            // built from this app's package name.
                            sendIntent.putExtra(Intent.EXTRA_TEXT,getResources().getString(R.string.share_msg2)+"\n\n" +  "https://play.google.com/store/apps/details?id=" + getPackageName());
                            sendIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                            sendIntent.setType("text/plain");
                            sendIntent.setType("video/*");
                            // Restricting the intent to one package means startActivity throws
                            // ActivityNotFoundException if that app has no matching send handler;
                            // the catch below turns this into a toast.
                            sendIntent.setPackage("com.whatsapp");
                            sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
                            // Opens the target's activity as its own document task in recents
                            // rather than inside this task.
                            sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                            try {
                                startActivity(sendIntent);
                            } catch (ActivityNotFoundException ex) {
                                runOnUiThread(() -> Toast.makeText(Video_DoneActivity.this, "whatsapp have not been installed.",
                                        Toast.LENGTH_SHORT).show());
                            }
                        }

                    });

                } else {
                    Toast.makeText(Video_DoneActivity.this, "WhatsApp is not currently installed on your phone", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Same flow as the first share button, with another package name.
        facebookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isAppInstalled("com.facebook.katana")) {
                    MediaScannerConnection.scanFile(Video_DoneActivity.this, new String[]{videoPath}, null, new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String path, Uri uri) {
                            // Share intent
                            Intent sendIntent = new Intent(Intent.ACTION_SEND);
                            sendIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.share_msg2)+"\n\n"+ "https://play.google.com/store/apps/details?id=" + getPackageName());
                            sendIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                            sendIntent.setType("text/plain");
                            sendIntent.setType("video/*");
                            sendIntent.setPackage("com.facebook.katana");
                            sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
                            sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                            try {
                                startActivity(sendIntent);
                            } catch (ActivityNotFoundException ex) {
                                runOnUiThread(() -> Toast.makeText(Video_DoneActivity.this, "Facebook have not been installed.",
                                        Toast.LENGTH_SHORT).show());
                            }
                        }

                    });


                    // The Facebook app is installed.
                } else {
                    Toast.makeText(Video_DoneActivity.this, "Facebook is not currently installed on your phone", Toast.LENGTH_LONG).show();
                }
            }
        });

        // Same check, scan and send sequence as the other targeted buttons, with a different
        // package and failure text.
        instagramButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isAppInstalled("com.instagram.android")) {
                    MediaScannerConnection.scanFile(Video_DoneActivity.this, new String[]{videoPath}, null, new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String path, Uri uri) {
                            // Share intent
                            Intent sendIntent = new Intent(Intent.ACTION_SEND);
                            sendIntent.putExtra(Intent.EXTRA_TEXT,  getResources().getString(R.string.share_msg2)+"\n\n"+"https://play.google.com/store/apps/details?id=" + getPackageName());
                            sendIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                            sendIntent.setType("text/plain");
                            sendIntent.setType("video/*");
                            sendIntent.setPackage("com.instagram.android");
                            sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
                            sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                            try {
                                startActivity(sendIntent);
                            } catch (ActivityNotFoundException ex) {
                                runOnUiThread(() -> Toast.makeText(Video_DoneActivity.this, "Instagram have not been installed.",
                                        Toast.LENGTH_SHORT).show());
                            }
                        }

                    });


                } else {
                    Toast.makeText(Video_DoneActivity.this, "Instagram is not currently installed on your phone", Toast.LENGTH_LONG).show();
                }
            }
        });

        // Same pattern again for one more package; only the package name and messages differ.
        twitterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isAppInstalled("com.twitter.android")) {
                    MediaScannerConnection.scanFile(Video_DoneActivity.this, new String[]{videoPath}, null, new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String path, Uri uri) {
                            // Share intent
                            Intent sendIntent = new Intent(Intent.ACTION_SEND);
                            sendIntent.putExtra(Intent.EXTRA_TEXT,  getResources().getString(R.string.share_msg2)+"\n\n"+"https://play.google.com/store/apps/details?id=" + getPackageName());
                            sendIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                            sendIntent.setType("text/plain");
                            sendIntent.setType("video/*");
                            sendIntent.setPackage("com.twitter.android");
                            sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
                            sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                            try {
                                startActivity(sendIntent);
                            } catch (ActivityNotFoundException ex) {
                                runOnUiThread(() -> Toast.makeText(Video_DoneActivity.this, "Twitter have not been installed.",
                                        Toast.LENGTH_SHORT).show());
                            }
                        }

                    });


                } else {
                    Toast.makeText(Video_DoneActivity.this, "Twitter is not currently installed on your phone", Toast.LENGTH_LONG).show();

                }
            }
        });

        // Unlike the targeted buttons, this one skips the install check and media scan, and builds
        // the URI directly from the file.
        moreButton.setOnClickListener(view -> {
            // create a content URI for the video file to share
            File fileNew = new File(videoPath);
            // The authority must match a FileProvider declared for this app whose paths cover the
            // file; otherwise getUriForFile throws IllegalArgumentException.
            Uri videoUri = FileProvider.getUriForFile(Video_DoneActivity.this, "com.torlera.whatweb.webscanstatussaver.provider", fileNew);

            // Share intent
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);

            sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_msg2)+"\n"+"https://play.google.com/store/apps/details?id=" + getPackageName());
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
            sendIntent.setType("video/*");
            sendIntent.putExtra(Intent.EXTRA_STREAM, videoUri);
            String title = "Share video to..";
            // Create intent to show chooser
            Intent chooser = Intent.createChooser(sendIntent, title);

            startActivity(chooser);
        });


        adPlaceholder = (FrameLayout) findViewById(R.id.fl_adplaceholder);
        tempLayout = (FrameLayout) findViewById(R.id.lytTemp);
        NativeAdLayout native_banner_ad_container = findViewById(R.id.native_ad_container);
        RelativeLayout ads_bottom = findViewById(R.id.ads_bottom);


        ConnectivityManager connectivityManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        // activeNetwork is null when no network exists, so it is checked before calling
        // isConnected.
        boolean isConnected = activeNetwork != null && activeNetwork.isConnected();
        if (isConnected) {
            tempLayout.setVisibility(View.VISIBLE); //showing temp layout here

            // The loader's callbacks receive this activity, so they can reach adHolder,
            // adPlaceholder and tempLayout through its public fields.
            AdLoader.Builder builder = new AdLoader.Builder(this, AdsHelper.nativeAdUnitIdThird);
            builder.forUnifiedNativeAd(new VideoDoneNativeAdLoader(Video_DoneActivity.this));
            builder.withAdListener(new VideoDoneAdListener(Video_DoneActivity.this));

            AdLoader adLoader = builder.build();
            // One test device id is registered, so a matching device receives test ads.
            AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
            adLoader.loadAd(adRequest);

        } else {
            tempLayout.setVisibility(View.VISIBLE);

        }

    }


}
