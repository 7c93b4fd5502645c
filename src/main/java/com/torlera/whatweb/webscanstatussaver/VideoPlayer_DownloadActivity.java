/*
 * Shows saved videos as a vertical, one-per-screen list and plays the video in view with
 * ExoPlayer, with a native ad requested when a network is available. The video list is a
 * Gson-encoded List<MediaFile> read from shared preferences in onCreate and passed to the inner
 * adapter, which binds only the name and thumbnail. Playback is set up in the scroll listener:
 * each time the page index changes, the old player is released and a new one is built over a
 * cache-backed source and attached to that page's PlayerView. The activity listens to its own
 * player to advance past finished videos, while onPause, onRestart and onDestroy pause, resume and
 * release the one shared player field.
 */
package com.torlera.whatweb.webscanstatussaver;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.PagerSnapHelper;

import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import app.ads.NativeAdLoadedListener;
import app.ads.PlayerPlayPauseListener;
import app.ads.PlayerTouchListener;
import app.ads.SmallAdFailListener;
import app.ads.VideoDownloadClickListener;
import app.ads.VideoSaveShareClickListener;
import app.media.model.MediaFile;
import app.util.AdsHelper;
import app.util.RatingDialog;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.ads.NativeAdLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.torlera.whatweb.webscanstatussaver.Activity.MainActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Random;

/**
 * Implements Player.EventListener so that each player built in onScrolled can report its playback
 * state to onPlayerStateChanged.
 */
public class VideoPlayer_DownloadActivity extends AppCompatActivity implements Player.EventListener {
    public RecyclerView recyclerView;
    public SimpleExoPlayer player;
    public CacheDataSourceFactory dataSourceFactory;
    public ImageView deleteButton, shareButton, videoImage;
    /**
     * Index of the page whose player is live; starting at -1 makes the first computed index, which
     * is 0 or more, always differ, so the first page gets a player.
     */
    public int currentPosition = -1;
    /**
     * Starts as the page requested by the caller and is overwritten with every new current page.
     */
    public int startPosition = 0;
    public VideoListAdapter adapter;
    public ImageView handupImage;
    /**
     * Static, so it outlives this activity instance: once HandupAnimation sets it to 1, later
     * openings in the same process skip the hint.
     */
    public static int handupShown;
    /**
     * The same list object is handed to the adapter, so its indexes and item count match the ones
     * used here.
     */
    public ArrayList<MediaFile> videos;
    public FrameLayout adPlaceholder,tempLayout;
    public RelativeLayout relativeLayout;
    public UnifiedNativeAd nativeAd;
    public LinearLayoutManager layoutManager;
    public LottieAnimationView progressView;
    public int activityVar;
    public ImageView backButton;


    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.wp_downvideo_play);

        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        for (int i = 2; i < 5; i++) {
            Log.e(">>>>>>>>>>>....thread..", i + " : " + stackTrace[i]);
        }

        this.recyclerView = (RecyclerView) findViewById(R.id.recylerview);
        backButton = (ImageView) findViewById(R.id.back11);
        handupImage = (ImageView) findViewById(R.id.handup_image);


        // The first page comes from the "video_position" extra, 0 when absent.
        this.startPosition = getIntent().getIntExtra("video_position", 0);
        getIntent().getIntExtra("boolean_var", 0);
        this.activityVar = getIntent().getIntExtra("activity_var", 0);
        SharedPreferences sharedPreferences = getSharedPreferences("yourPrefsKey", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        // The list is read from the JSON stored under "MyObject" in the "yourPrefsKey"
        // preferences, so the screen that opens this one has to write it there first.
        String json = sharedPreferences.getString("MyObject", "");
        // The anonymous TypeToken subclass keeps the generic type List<MediaFile>, so Gson builds
        // MediaFile elements instead of generic maps.
        Type type = new TypeToken<List<MediaFile>>() {
        }.getType();
        this.videos = gson.fromJson(json, type);
        adPlaceholder = (FrameLayout) findViewById(R.id.fl_adplaceholder);
        tempLayout = (FrameLayout) findViewById(R.id.lytTemp);
        NativeAdLayout nativeAdLayout = findViewById(R.id.native_ad_container);
        RelativeLayout adsbottom = findViewById(R.id.ads_bottom);
        // The native ad is requested only when the connectivity manager reports an active network
        // that is connected.
        if (((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo() != null && ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo().isConnected()) {
            tempLayout.setVisibility(View.VISIBLE);
            String admobNativeid = AdsHelper.nativeAdUnitIdThird;

            NativeAdLoadedListener nativeAdLoadedListener = new NativeAdLoadedListener(VideoPlayer_DownloadActivity.this);
            SmallAdFailListener smallAdFailListener = new SmallAdFailListener(VideoPlayer_DownloadActivity.this);
            // A loaded ad goes to NativeAdLoadedListener and a failed load to SmallAdFailListener;
            // both get this activity to update its views.
            AdLoader admobnative = new AdLoader.Builder(VideoPlayer_DownloadActivity.this, admobNativeid).forUnifiedNativeAd(nativeAdLoadedListener).withAdListener(smallAdFailListener).build();
            admobnative.loadAd(new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build());


        } else {
            tempLayout.setVisibility(View.VISIBLE);
        }

        this.layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // PagerSnapHelper makes every fling settle on exactly one item, which is what lets
        // onScrolled turn the scroll offset into a page index.
        new PagerSnapHelper().attachToRecyclerView(this.recyclerView);
        this.recyclerView.setLayoutManager(this.layoutManager);
        this.recyclerView.setHasFixedSize(false);
        VideoListAdapter videoListAdapter = new VideoListAdapter(VideoPlayer_DownloadActivity.this, this.videos);
        this.adapter = videoListAdapter;
        videoListAdapter.setHasStableIds(true);
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Each page fills the list's height, so this is the index of the page in view
                int position = recyclerView.computeVerticalScrollOffset() / recyclerView.getHeight();
                // Integer division floors, so with a height of 1920 px an offset of 2500 still
                // gives 1; a new player is built only once the offset reaches 3840, giving page 2.
                if (position != VideoPlayer_DownloadActivity.this.currentPosition) {
                    VideoPlayer_DownloadActivity.this.currentPosition = position;
                    if (VideoPlayer_DownloadActivity.this.player != null) {
                        // The old player is detached from this listener before it is released.
                        // Otherwise its final state callbacks could reach onPlayerStateChanged() and advance or close
                        // the screen for a video that is no longer shown.
                        VideoPlayer_DownloadActivity.this.player.removeListener(VideoPlayer_DownloadActivity.this);
                        VideoPlayer_DownloadActivity.this.player.release();
                    }
                    VideoPlayer_DownloadActivity.this.startPosition = VideoPlayer_DownloadActivity.this.currentPosition;
                    // The MediaFile at the new index supplies the filePath that is parsed into the
                    // media URI.
                    final MediaFile mediaFile = VideoPlayer_DownloadActivity.this.videos.get(VideoPlayer_DownloadActivity.this.startPosition);
                    // Reads go through MyApplication.mediaCache, with DefaultDataSourceFactory as
                    // the upstream source when the cache cannot serve the data.
                    VideoPlayer_DownloadActivity.this.dataSourceFactory = new CacheDataSourceFactory(MyApplication.mediaCache, new DefaultDataSourceFactory(VideoPlayer_DownloadActivity.this, Util.getUserAgent(VideoPlayer_DownloadActivity.this, "Hello India")), 2);
                    final SimpleExoPlayer player = new SimpleExoPlayer.Builder(VideoPlayer_DownloadActivity.this).build();
                    player.prepare(new ProgressiveMediaSource.Factory(VideoPlayer_DownloadActivity.this.dataSourceFactory).createMediaSource(Uri.parse(mediaFile.filePath)));
                    VideoPlayer_DownloadActivity.this.adapter.notifyDataSetChanged();

                    player.addListener(VideoPlayer_DownloadActivity.this);
                    // The page at currentPosition must already be attached, because
                    // findViewByPosition returns its view only in that case.
                    View itemView = VideoPlayer_DownloadActivity.this.layoutManager.findViewByPosition(VideoPlayer_DownloadActivity.this.currentPosition);
                    PlayerView playerView = (PlayerView) itemView.findViewById(R.id.video_playerview);
                    playerView.setPlayer(player);
                    // ExoPlayer's own controls are hidden; pausing and resuming go through
                    // PlayerPlayPauseListener on the page's relayout view instead.
                    playerView.setUseController(false);

                    // The current page's views are kept in activity fields so pausePlayback and
                    // onRestart can show or hide the videoImage overlay of the page in view.
                    VideoPlayer_DownloadActivity.this.videoImage = (ImageView) itemView.findViewById(R.id.video);
                    VideoPlayer_DownloadActivity.this.relativeLayout = (RelativeLayout) itemView.findViewById(R.id.relayout);
                    VideoPlayer_DownloadActivity.this.shareButton = (ImageView) itemView.findViewById(R.id.share_video);
                    VideoPlayer_DownloadActivity.this.deleteButton = (ImageView) itemView.findViewById(R.id.delete);
                    VideoPlayer_DownloadActivity.this.progressView = (LottieAnimationView) itemView.findViewById(R.id.progrress);
                    ImageView imageView = (ImageView) itemView.findViewById(R.id.wp_video);

                    VideoPlayer_DownloadActivity.this.progressView.setVisibility(View.GONE);
                    // Playback starts by itself as soon as the prepared source has buffered
                    // enough.
                    player.setPlayWhenReady(true);
                    // The field is set only here, so the next page change releases exactly this
                    // player.
                    VideoPlayer_DownloadActivity.this.player = player;


                    playerView.setOnTouchListener(new PlayerTouchListener(VideoPlayer_DownloadActivity.this));


                    VideoPlayer_DownloadActivity.this.relativeLayout.setOnClickListener(new PlayerPlayPauseListener(VideoPlayer_DownloadActivity.this));


                    // Both button listeners are bound to this page's mediaFile, so they act on the
                    // video currently shown.
                    VideoPlayer_DownloadActivity.this.shareButton.setOnClickListener(new VideoSaveShareClickListener(VideoPlayer_DownloadActivity.this, mediaFile));


                    VideoPlayer_DownloadActivity.this.deleteButton.setOnClickListener(new VideoDownloadClickListener(VideoPlayer_DownloadActivity.this, mediaFile));

                }
            }
        });
        // This only moves the list; the player for that page is created when onScrolled sees the
        // new index.
        this.recyclerView.scrollToPosition(this.startPosition);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The hint animation runs only while handupShown is still 0 in this process.
        if (handupShown == 0) {
            handupImage.setVisibility(View.VISIBLE);
            HandupAnimation(handupImage);

        }
        adPlaceholder = (FrameLayout) findViewById(R.id.fl_adplaceholder);
        tempLayout = (FrameLayout) findViewById(R.id.lytTemp);
    }

    public void onDestroy() {
        super.onDestroy();
        // The field is nulled after release so pausePlayback and onRestart find no player to use.
        SimpleExoPlayer exoPlayer = this.player;
        if (exoPlayer != null) {
            exoPlayer.release();
            this.player = null;
        }
    }

    public void onRestart() {
        super.onRestart();
        // Pairs with pausePlayback: resumes the current player and hides the overlay that onPause
        // showed.
        SimpleExoPlayer exoPlayer = this.player;
        if (exoPlayer != null) {
            exoPlayer.setPlayWhenReady(true);
            this.videoImage.setVisibility(View.GONE);
        }
    }

    // Ended: move on to the next video, or close after the last one
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        if (playbackState == Player.STATE_ENDED) {
            // Example with 5 videos: lastIndex is 4; a video ending at index 2 scrolls smoothly to
            // 3, whose onScrolled builds the next player, while one ending at 4 closes the screen.
            int lastIndex = this.adapter.getItemCount() - 1;
            int current = this.currentPosition;
            if (lastIndex != current) {
                this.recyclerView.smoothScrollToPosition(current + 1);
            } else {
                finish();
            }
        }
    }


    /**
     * Creates missing parent directories and the destination file, copies with a single
     * FileChannel transfer of the source's size, then sends a media-scanner broadcast so the copy
     * shows in media apps.
     */
    public void copyFile(File source, File destination) throws IOException {
        if (!destination.getParentFile().exists()) {
            destination.getParentFile().mkdirs();
        }
        if (!destination.exists()) {
            destination.createNewFile();
        }
        FileChannel inChannel = new FileInputStream(source).getChannel();
        FileChannel outChannel = null;
        try {
            outChannel = new FileOutputStream(destination).getChannel();
            outChannel.transferFrom(inChannel, 0, inChannel.size());
            sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(destination)));
            PreferenceManager.getDefaultSharedPreferences(this);


            // The two coin flips give the rating dialog a 1 in 4 chance per copy, and only while
            // MainActivity.adLoaded is false and the "firsttime" preference is below 1; setting
            // adLoaded then blocks further dialogs while it stays true.
            if (new Random().nextInt(2) == 0) {
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
                if (!MainActivity.adLoaded && new Random().nextInt(2) == 0 && preferences.getInt("firsttime", 0) < 1) {
                    new RatingDialog(VideoPlayer_DownloadActivity.this).show();
                    MainActivity.adLoaded = true;
                }
            }
        } catch (Throwable th) {
            inChannel.close();
            if (outChannel != null) {
                outChannel.close();
            }
            throw th;
        }
        inChannel.close();
        outChannel.close();
    }

    /**
     * Binds only the name and thumbnail of each row; the player and the buttons are wired by
     * onScrolled for the page in view.
     */
    public class VideoListAdapter extends RecyclerView.Adapter {
        public List<MediaFile> videos;
        public VideoPlayer_DownloadActivity activity;

        public VideoListAdapter(VideoPlayer_DownloadActivity activity, ArrayList<MediaFile> videos) {
            this.videos = videos;
            this.activity = activity;
        }

        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

            return new VideoViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.videoplay_download, viewGroup, false));
        }

        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((VideoViewHolder) holder).nameText.setText(this.videos.get(position).displayName);
            // Throws NullPointerException with this message when the adapter was given no
            // activity, before Glide is called with it.
            Objects.requireNonNull(this.activity, "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
            Bitmap bitmap = this.videos.get(position).thumbnail;
            // The thumbnail is an in-memory Bitmap held by MediaFile, so Glide loads it without
            // reading the video file.
            Glide.with(this.activity).load(bitmap).into(((VideoViewHolder) holder).profileImage);
        }

        public int getItemCount() {
            return this.videos.size();
        }

        /**
         * Only nameText and profileImage are kept as fields; the activity finds the player view,
         * buttons and overlay again through findViewById on the item view.
         */
        public class VideoViewHolder extends RecyclerView.ViewHolder {
            public TextView nameText;
            public CircleImageView profileImage;

            public VideoViewHolder(View view) {
                super(view);
                PlayerView playerView = view.findViewById(R.id.video_playerview);
                ImageView shareImage = view.findViewById(R.id.share_video);
                view.findViewById(R.id.wp_video);
                ImageView deleteImage = view.findViewById(R.id.delete);
                ImageView videoImage = view.findViewById(R.id.video);
                RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.relayout);
                this.nameText = (TextView) view.findViewById(R.id.name);
                LottieAnimationView lottieAnimationView = (LottieAnimationView) view.findViewById(R.id.progrress);
                this.profileImage = (CircleImageView) view.findViewById(R.id.civ_cap_profile);
            }
        }
    }

    /**
     * Loads the slide_up animation, starts it on the hint view with an infinite repeat count and
     * sets handupShown to 1 so the hint is not run again in this process.
     */
    public void HandupAnimation(final View view) {
        Animation slideAnimation = AnimationUtils.loadAnimation(VideoPlayer_DownloadActivity.this, R.anim.slide_up);
        view.startAnimation(slideAnimation);
        slideAnimation.setRepeatCount(Animation.INFINITE);
        handupShown = 1;
        slideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // When the animation ends, both the animated view and handupImage are hidden.
                view.setVisibility(View.GONE);
                handupImage.setVisibility(View.GONE);

            }


        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing here keeps the video from playing behind another screen; onRestart resumes it.
        pausePlayback();
    }

    /**
     * Stops playback without releasing the player and shows the page's videoImage overlay; the
     * null check on player also covers videoImage, which onScrolled sets along with player.
     */
    public void pausePlayback() {
        if (player != null) {
            player.setPlayWhenReady(false);
            videoImage.setVisibility(View.VISIBLE);
        }
    }

    public void shareVideo(Context context, String videoPath) {
        // An empty VM policy turns off StrictMode's file-URI exposure check, so the file URI put
        // in EXTRA_STREAM below does not trigger it.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        Intent intentShareFile = new Intent(Intent.ACTION_SEND);
        intentShareFile.setType("*/*");
        intentShareFile.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        // The share text is the share_msg2 string followed by this app's store page, built from
        // the package name.
        intentShareFile.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_msg2) + "\n" + "https://play.google.com/store/apps/details?id=" + context.getPackageName());
        intentShareFile.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(videoPath)));
        // The chooser lets the user pick the receiving app, with "Share via" as its title.
        context.startActivity(Intent.createChooser(intentShareFile, "Share via"));


    }

}
