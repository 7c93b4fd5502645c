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

import app.common.shared.helper.NativeAdViews;
import c.f.b.b.b1;
import c.f.b.b.b2.c0;
import c.f.b.b.b2.k0;
import c.f.b.b.d1;
import c.f.b.b.e1;
import c.f.b.b.f2.g0.f_2;
import c.f.b.b.f2.g0.t;
import c.f.b.b.g2.d0;
import c.f.b.b.g2.d_2;
import c.f.b.b.n1;
import c.f.b.b.p1;
import c.f.b.b.s0;
import com.google.android.gms.ads.AdLoader;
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

/**
 * Plays a status video through the shared cache, shows a native ad, and handles share and save.
 */
public class Recentstatus_playActivity extends AppCompatActivity implements e1.a_2 {
    public n1 player;
    public ImageView shareButton, deleteButton,videoView;
    public RelativeLayout clickLayout;
    public TextView nameText;
    public LottieAnimationView loadingAnimation;

    public FrameLayout adPlaceholder;
    public FrameLayout tempLayout;

    public k_2 adView;

    public f_2 dataSourceFactory;
    public String filePath, fileName;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recentstatus_play);

        StackTraceElement[] trace = Thread.currentThread().getStackTrace();

        // Reads indices 2 to 4, so the stack must be at least five frames deep.
        for (int i = 2; i < 5; i++) {

            Log.e(">>>>>>>>>>>....thread..", i + " : " + trace[i]);
        }

        // Expects "PATH" and "NAME" extras; a missing PATH makes Uri.parse below throw.
        filePath = getIntent().getStringExtra("PATH");
        fileName = getIntent().getStringExtra("NAME");
            videoView = findViewById(R.id.video);

        deleteButton = findViewById(R.id.img_delete);
        clickLayout = findViewById(R.id.relayout);
        shareButton = findViewById(R.id.share_video);
        nameText = findViewById(R.id.name);
        loadingAnimation = findViewById(R.id.progrress);
        nameText.setText(fileName);

        // Relies on MyApplication.onCreate having created the cache factory.
        t cacheFactory = (t) MyApplication.cacheFactory;

        // reads through the shared media cache
        dataSourceFactory = new f_2(cacheFactory,
                new c.f.b.b.f2.t(this, d0.v(this, "Hello India")),
                2);
        // A local player is built first and stored in the field only after setup.
        n1 player = new n1.b_2(this)
                .a();
        c0 mediaSource = new c0.b_2(dataSourceFactory).
                a(Uri.parse(filePath));
        player.i(mediaSource);
        player.m0(this);
        PlayerView video_view = findViewById(R.id.video_playerview);
        video_view.setPlayer(player);
        video_view.setUseController(false);

        loadingAnimation.setVisibility(View.GONE);

        // Playback starts as soon as the player is ready.
        player.X(true);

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

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // No active network counts as offline.
        boolean isConnected = (activeNetwork != null) && (activeNetwork.isConnected());

        // tempLayout is shown both online and offline; the ad request is made only when online.
        if (isConnected) {
            tempLayout.setVisibility(View.VISIBLE);


            String adUnitId = AdsHelper.nativeAdUnitIdThird;
            d_2.p(this, "context cannot be null");
            lk2 adClient = uk2.j.b;

            ua adapterFactory = NativeAdViews.d(adClient);
            il2 adLoaderBuilder = (il2) new rk2(adClient, this, adUnitId, adapterFactory).b(this, false);

            RecentPlayNativeAdLoader recentPlayNativeAd = new RecentPlayNativeAdLoader(this);
            // Listener failures are logged and the builder is still used.
            try {
                adLoaderBuilder.G4(new l5(recentPlayNativeAd));
            } catch (RemoteException e) {
                c.f.b.c.d.k_2.C2("Failed to add google native ad listener", e);
            }

            RecentPlayAdFailListener adListener = new RecentPlayAdFailListener(this);
            try {
                adLoaderBuilder.y0(new sj2(adListener));
            } catch (RemoteException e) {
                c.f.b.c.d.k_2.C2("Failed to set AdListener.", e);
            }


            // Stays null if building throws, and then the load call below throws
            // NullPointerException.
            AdLoader adLoader = null;
            try {
                adLoader = new AdLoader(this, adLoaderBuilder.R3());
            } catch (RemoteException e) {
                c.f.b.c.d.k_2.x2("Failed to build AdLoader.", e);
            }


            cn2 xx = new cn2();


            dn2 adRequest = NativeAdViews.e(xx.d, "YOUR_TEST_DEVICE_ID", xx);

            try {
                adLoader.b.V0(zj2.a(adLoader.a, adRequest));
            } catch (RemoteException e) {
                c.f.b.c.d.k_2.x2("Failed to load ad.", e);
            }

        } else {
            tempLayout.setVisibility(View.VISIBLE);
        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the player and drops the reference so later callbacks skip it.
        if (player != null) {
            player.j();
            player = null;
        }
    }


    @Override
    public void onRestart() {
        super.onRestart();
        // Resumes playback on return and hides the videoView overlay that pausePlayback showed.
        if (player != null) {
            player.X(true);
            videoView.setVisibility(View.GONE);

        }
    }


    /**
     * Player listener methods other than g pass straight to d1's default handlers.
     */
    @Override
    public void B(int repeatMode) {
        d1.f(this, repeatMode);
    }

    @Override
    public void C(boolean playWhenReady, int state) {
        d1.d(this, playWhenReady, state);
    }

    @Override
    public void F(k0 trackGroups, c.f.b.b.d2.k_2 trackSelections) {
        d1.o(this, trackGroups, trackSelections);
    }

    @Override
    public void I(boolean isLoading) {
        d1.m(this, isLoading);
    }

    @Override
    public void K(b1 error) {
        d1.e(this, error);
    }

    @Override
    public void S(boolean shuffleModeEnabled) {
        d1.b(this, shuffleModeEnabled);
    }

    @Override
    public void c() {
        d1.l(this);
    }

    @Override
    public void f(int reason) {
        d1.g(this, reason);
    }

    /**
     * When the state is 4 the activity closes.
     */
    @Override
    public void g(boolean playWhenReady, int state) {
        // playback has ended
        if (state == 4) {
            finish();
        }
    }

    @Override
    public void h(int state) {
        d1.j(this, state);
    }

    @Override
    public void m(int reason) {
        d1.k(this, reason);
    }

    @Override
    public void n(c.f.b.b.k0 parameters) {
        d1.h(this, parameters);
    }


    @Override
    public void q(boolean isLoading) {
        d1.a(this, isLoading);
    }

    @Override
    public void r(s0 timeline, int reason) {
        d1.c(this, timeline, reason);
    }

    @Override
    public void x(p1 manifest, int reason) {
        d1.n(this, manifest, reason);
    }


    @Override
    public void onPause() {
        super.onPause();
        pausePlayback();
    }

    /**
     * Pauses without releasing, and shows the videoView overlay.
     */
    public void pausePlayback() {
        if (player != null) {
            player.X(false);
            videoView.setVisibility(View.VISIBLE);

        }
    }

    public void shareFile(Context context, String filePath) {
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        // Any type is allowed, so the chooser lists every app that accepts ACTION_SEND.
        shareIntent.setType("*/*");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_msg2) + "\nhttps://play.google.com/store/apps/details?id=" + context.getPackageName());

        File imageFileToShare = new File(filePath);
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(imageFileToShare));

        context.startActivity(Intent.createChooser(shareIntent, "Share via"));
    }


    /**
     * Copies sourceFile into destFile, creating parent folders and the file when missing.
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
            // Copies the whole source from position 0.
            destination.transferFrom(source, 0, source.size());
            // Asks the media scanner to index the new copy so it shows up in galleries.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(String.valueOf(destFile)))));
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
            Random rand = new Random();
            int number = rand.nextInt(2);

            // occasionally offer the rating dialog after a save
            if (number == 0)    {

                SharedPreferences prefs1 = PreferenceManager.getDefaultSharedPreferences(this);
                int count = prefs1.getInt("firsttime",0);

                if (!MainActivity.adLoaded)
                {
                    if (new Random().nextInt(2) == 0)
                    {
                        if(count < 1)
                        {
                            RatingDialog dialog = new RatingDialog(this);
                            dialog.show();
                            // Setting adLoaded stops this dialog from showing again on later
                            // saves.
                            MainActivity.adLoaded = true;

                        }

                    }
                }

            }
        }

        finally {

            // Each channel is closed only if it opened; if closing the source throws, the
            // destination stays open.
            if (source != null) {
                source.close();
            }
            if (destination != null) {
                destination.close();
            }
        }

    }

}
