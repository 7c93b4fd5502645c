/*
 * Plays one video file from the PATH extra with ExoPlayer reading through
 * MyApplication.mediaCache, shows the NAME extra as its title, and loads a native ad when a
 * network is connected. onCreate builds the player and hands this activity to the listener classes
 * for touch, play/pause, share and delete. pausePlayback and resumePlayback switch playWhenReady
 * and the thumbnail overlay together. The player field is the state they share: it is set at the
 * end of setup, and onDestroy releases and nulls it, after which both methods do nothing. The
 * screen finishes itself when playback reaches its end.
 */
package com.torlera.whatweb.webscanstatussaver;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.VidActivityTouchListener;
import app.ads.VidAdFailListener;
import app.ads.VidDeleteListener;
import app.ads.VidNativeAdLoader;
import app.ads.VidPlayPauseListener;
import app.ads.VidShareClickListener;
import app.util.AdsHelper;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.ads.NativeAdLayout;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.io.File;

/**
 * Plays a saved gallery video (extras PATH and NAME) through the shared cache, with play/pause,
 * share, delete and a small native ad; the twin of Recentstatus_playActivity with delete for save.
 */
public class VidActivity extends AppCompatActivity implements Player.EventListener {
    /**
     * Stays null until onCreate has prepared and started the player, and is null again after
     * onDestroy; the null checks in pausePlayback and resumePlayback depend on this.
     */
    public SimpleExoPlayer player;
    public ImageView shareButton, deleteButton, thumbnail;
    public RelativeLayout clickLayout;
    public TextView nameText;
    public LottieAnimationView loadingAnimation;

    public FrameLayout adPlaceholder;
    public FrameLayout tempLayout;

    public UnifiedNativeAd nativeAd;

    public CacheDataSourceFactory dataSourceFactory;
    /**
     * filePath goes to Uri.parse unchanged, so whatever string the caller put in the PATH extra is
     * what the player opens.
     */
    public String filePath, fileName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vid);

        filePath = getIntent().getStringExtra("PATH");
        fileName = getIntent().getStringExtra("NAME");
        thumbnail = findViewById(R.id.video);
        deleteButton = findViewById(R.id.img_delete);
        clickLayout = findViewById(R.id.relayout);
        shareButton = findViewById(R.id.share_video);
        nameText = findViewById(R.id.name);
        loadingAnimation = findViewById(R.id.progrress);
        nameText.setText(fileName);

        // reads through the shared media cache that MyApplication created
        dataSourceFactory = new CacheDataSourceFactory(MyApplication.mediaCache,
                new DefaultDataSourceFactory(this, Util.getUserAgent(this, "Hello India")),
                2);
        // A local player is built, prepared and started, and only at the end is it copied into the
        // field, so this.player reads null until then.
        SimpleExoPlayer player = new SimpleExoPlayer.Builder(this).build();
        player.prepare(new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(filePath)));
        player.addListener(this);
        PlayerView video_view = findViewById(R.id.video_playerview);
        video_view.setPlayer(player);
        // With the stock controller off, pause and resume happen only through the click and touch
        // listeners attached below.
        video_view.setUseController(false);
        // The loading animation is hidden at once rather than on a buffering event;
        // onPlayerStateChanged reacts only to the end state.
        loadingAnimation.setVisibility(View.GONE);
        player.setPlayWhenReady(true);
        this.player = player;

        video_view.setOnTouchListener(new VidActivityTouchListener(this));
        clickLayout.setOnClickListener(new VidPlayPauseListener(this));
        shareButton.setOnClickListener(new VidShareClickListener(this));
        deleteButton.setOnClickListener(new VidDeleteListener(this));
        findViewById(R.id.back11).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        adPlaceholder = findViewById(R.id.fl_adplaceholder);
        tempLayout = findViewById(R.id.lytTemp);
        NativeAdLayout nativeAdLayout = findViewById(R.id.native_ad_container);
        RelativeLayout adsBottom = findViewById(R.id.ads_bottom);

        // The fallback layout is made visible before any request, so with no active or connected
        // network it stays on screen and no ad is requested.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        tempLayout.setVisibility(View.VISIBLE);
        if (activeNetwork != null && activeNetwork.isConnected()) {
            AdLoader adLoader = new AdLoader.Builder(this, AdsHelper.nativeAdUnitIdThird)
                    .forUnifiedNativeAd(new VidNativeAdLoader(this))
                    .withAdListener(new VidAdFailListener(this))
                    .build();
            adLoader.loadAd(new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build());
        }
    }

    /**
     * Finishing on STATE_ENDED means each video plays once and the screen then closes instead of
     * staying on the last frame.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int state) {
        if (state == Player.STATE_ENDED) {
            finish();
        }
    }

    /**
     * Pausing keeps the player and its position; the matching resume is in onRestart, which runs
     * only after the activity was stopped, so a pause without a stop leaves the video paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        pausePlayback();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        resumePlayback();
    }

    /**
     * After release the field is nulled, so any later pause or resume call is a no-op and never
     * touches a released player.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.release();
            player = null;
        }
    }

    /** Pauses without releasing and shows the thumbnail overlay. */
    public void pausePlayback() {
        if (player != null) {
            player.setPlayWhenReady(false);
            thumbnail.setVisibility(View.VISIBLE);
        }
    }

    /** Plays on and hides the thumbnail overlay. */
    public void resumePlayback() {
        if (player != null) {
            player.setPlayWhenReady(true);
            thumbnail.setVisibility(View.GONE);
        }
    }

    public void shareVideo(Context context, String filePath) {
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("*/*");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_msg2) + "\nhttps://play.google.com/store/apps/details?id=" + context.getPackageName());
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(filePath)));
        context.startActivity(Intent.createChooser(shareIntent, "Share via"));
    }
}
