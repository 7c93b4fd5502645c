/*
 * Plays one video named by the PATH and NAME intent extras through ExoPlayer, reading through the
 * app's shared media cache, and closes itself when playback ends. The player has no built-in
 * controls; touch, pause, share and save actions go to listener classes that receive this activity
 * and use its fields. Pausing the activity pauses the player and shows the videoView image over
 * it; restarting resumes playback and hides the image; destroying releases the player. When a
 * network is up, a native ad is requested with separate loaded and failed listeners. copyFile
 * copies a file, has the media scanner index the copy and sometimes offers a rating dialog.
 */
package com.torlera.whatweb.webscanstatussaver;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.util.Util;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.AdRequest;
import app.util.AdsHelper;
import app.util.RatingDialog;
import app.ads.RecentPlayAdFailListener;
import app.ads.RecentPlayNativeAdLoader;
import app.ads.RecentPlayPauseListener;
import app.ads.RecentPlayerTouchListener;
import app.ads.RecentSaveListener;
import app.ads.RecentShareListener;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.ads.NativeAdLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.torlera.whatweb.webscanstatussaver.Activity.MainActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.Random;

public class Recentstatus_playActivity extends AppCompatActivity implements Player.EventListener {
    /**
     * Set only at the end of onCreate and set back to null in onDestroy; the null checks in
     * onRestart and pausePlayback depend on this.
     */
    public SimpleExoPlayer player;
    /**
     * videoView is an image placed over the player: visible while paused, hidden while playing.
     */
    public ImageView shareButton, deleteButton,videoView;
    public RelativeLayout clickLayout;
    public TextView nameText;
    public LottieAnimationView loadingAnimation;

    public FrameLayout adPlaceholder;
    public FrameLayout tempLayout;

    public UnifiedNativeAd nativeAd;

    public CacheDataSourceFactory dataSourceFactory;
    /**
     * Both come from intent extras; filePath is parsed as a URI, so it may be a plain path or a
     * URI string.
     */
    public String filePath, fileName;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recentstatus_play);

        // Logs stack frames 2 to 4 of the current thread; the loop assumes the stack is at least
        // five frames deep.
        StackTraceElement[] trace = Thread.currentThread().getStackTrace();

        for (int i = 2; i < 5; i++) {

            Log.e(">>>>>>>>>>>....thread..", i + " : " + trace[i]);
        }

        filePath = getIntent().getStringExtra("PATH");
        fileName = getIntent().getStringExtra("NAME");
            videoView = findViewById(R.id.video);

        deleteButton = findViewById(R.id.img_delete);
        clickLayout = findViewById(R.id.relayout);
        shareButton = findViewById(R.id.share_video);
        nameText = findViewById(R.id.name);
        loadingAnimation = findViewById(R.id.progrress);
        nameText.setText(fileName);

        // Relies on MyApplication.onCreate having created the media cache.
        SimpleCache mediaCache = MyApplication.mediaCache;

        // reads through the shared media cache
        dataSourceFactory = new CacheDataSourceFactory(mediaCache,
                new DefaultDataSourceFactory(this, Util.getUserAgent(this, "Hello India")),
                2);
        // Kept in a local until every step below is done; the field is assigned further down.
        SimpleExoPlayer player = new SimpleExoPlayer.Builder(this)
                .build();
        ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory).
                createMediaSource(Uri.parse(filePath));
        // Prepares the source; playback begins only once playWhenReady is set to true below.
        player.prepare(mediaSource);
        // Registering this activity routes state changes to onPlayerStateChanged, which closes the
        // screen at the end.
        player.addListener(this);
        PlayerView video_view = findViewById(R.id.video_playerview);
        video_view.setPlayer(player);
        // Built-in controls are off; the touch and click listeners set below handle playback
        // instead.
        video_view.setUseController(false);

        // The loading animation is hidden at once, before any buffering has finished.
        loadingAnimation.setVisibility(View.GONE);

        player.setPlayWhenReady(true);

        // The field now points to the running player, so the lifecycle methods and listeners can
        // reach it.
        this.player = player;
        video_view.setOnTouchListener(new RecentPlayerTouchListener(this));
        clickLayout.setOnClickListener(new RecentPlayPauseListener(this));
        shareButton.setOnClickListener(new RecentShareListener(this));
        deleteButton.setOnClickListener(new RecentSaveListener(this));
        final ImageView back=findViewById(R.id.back11);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        adPlaceholder = findViewById(R.id.fl_adplaceholder);

        tempLayout = findViewById(R.id.lytTemp);

        final NativeAdLayout nativeAdLayout = findViewById(R.id.native_ad_container);
        final RelativeLayout relativeLayout = findViewById(R.id.ads_bottom);

        ConnectivityManager cm =
                (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);

        // getActiveNetworkInfo returns null when no network is active, so the null check counts
        // that case as offline.
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = (activeNetwork != null) && (activeNetwork.isConnected());

        // Only when online is an ad requested; RecentPlayNativeAdLoader receives the loaded ad and
        // RecentPlayAdFailListener receives failures.
        if (isConnected) {
            tempLayout.setVisibility(View.VISIBLE);


            String adUnitId = AdsHelper.nativeAdUnitIdThird;
            RecentPlayNativeAdLoader recentPlayNativeAd = new RecentPlayNativeAdLoader(this);
            RecentPlayAdFailListener adListener = new RecentPlayAdFailListener(this);
            AdLoader adLoader = new AdLoader.Builder(this, adUnitId).forUnifiedNativeAd(recentPlayNativeAd).withAdListener(adListener).build();
            adLoader.loadAd(new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build());

        } else {
            // The temp layout becomes visible in both branches; only the ad request depends on the
            // network.
            tempLayout.setVisibility(View.VISIBLE);
        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releasing frees the player's resources; the null keeps later calls from touching the
        // released player.
        if (player != null) {
            player.release();
            player = null;
        }
    }


    @Override
    public void onRestart() {
        super.onRestart();
        // Reverses pausePlayback: playback resumes and the overlay image is hidden.
        if (player != null) {
            player.setPlayWhenReady(true);
            videoView.setVisibility(View.GONE);

        }
    }


    /**
     * When playback ends the activity closes.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int state) {
        // playback has ended
        if (state == Player.STATE_ENDED) {
            // Reported once the source has played to its end; buffering, ready and idle states are
            // ignored.
            finish();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Stops playback whenever the activity leaves the foreground.
        pausePlayback();
    }

    /**
     * Pauses without releasing the player and shows the overlay image, so onRestart can continue
     * from the same position.
     */
    public void pausePlayback() {
        if (player != null) {
            player.setPlayWhenReady(false);
            videoView.setVisibility(View.VISIBLE);

        }
    }

    public void shareFile(Context context, String filePath) {
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("*/*");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        // The text adds a store link built from the running package name.
        shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_msg2) + "\nhttps://play.google.com/store/apps/details?id=" + context.getPackageName());

        // Uses the filePath argument, which hides the field of the same name.
        File imageFileToShare = new File(filePath);
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(imageFileToShare));

        // A chooser makes the user pick the target app on each share.
        context.startActivity(Intent.createChooser(shareIntent, "Share via"));
    }


    /**
     * Creates missing parent directories and an empty target file, then copies source.size() bytes
     * from offset 0. Opening the output stream empties any existing target first.
     */
    public void copyFile(File sourceFile, File destFile) throws IOException {
        FileChannel source = null;
        FileChannel destination = null;
        if (!destFile.getParentFile().exists()) {
            destFile.getParentFile().mkdirs();
        }
        if (!destFile.exists()) {
            destFile.createNewFile();
        }
        try {
            source = new FileInputStream(sourceFile).getChannel();
            destination = new FileOutputStream(destFile).getChannel();
            destination.transferFrom(source, 0, source.size());
            // Asks the media scanner to index the new copy so gallery apps can list it.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(destFile)));
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
            Random rand = new Random();
            // nextInt(2) gives 0 or 1, so this branch runs on about half of all saves. With the
            // second coin flip inside it, the dialog is reached on about one save in four, and
            // only while MainActivity.adLoaded is false and "firsttime" is below 1.
            int number = rand.nextInt(2);

            // occasionally offer the rating dialog after a save
            if (number == 0)    {

                // Reads 0 when the key is absent, which passes the count < 1 test.
                int count = prefs.getInt("firsttime",0);

                if (!MainActivity.adLoaded)
                {
                    if (new Random().nextInt(2) == 0)
                    {
                        if(count < 1)
                        {
                            RatingDialog dialog = new RatingDialog(this);
                            dialog.show();
                            // Setting the static flag blocks further dialogs through the check
                            // above for as long as it stays true.
                            MainActivity.adLoaded = true;

                        }

                    }
                }

            }
        }

        finally {

            // Runs even if the copy or the broadcast throws; the null checks cover a failure to
            // open either stream.
            if (source != null) {
                source.close();
            }
            if (destination != null) {
                destination.close();
            }
        }

    }

}
