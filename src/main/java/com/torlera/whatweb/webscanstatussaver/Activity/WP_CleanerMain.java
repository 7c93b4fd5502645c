/*
 * Shows a storage summary screen for the messaging media tree on external storage. On creation it
 * may show an interstitial ad, and it requests a native ad when a network is connected. If the
 * Media folder exists it starts StorageScanTask; otherwise it opens WP_NotFound. The task sums
 * folder sizes, creates missing category and Sent folders, and counts plain files per category,
 * writing every result into this activity's public fields through the static activityRef. It then
 * swaps six StatusItem rows into itemList on the main thread, and onPostExecute fills the total
 * size and file-count views and refreshes the CategoryAdapter grid.
 */
package com.torlera.whatweb.webscanstatussaver.Activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.RemoteException;
import android.text.format.Formatter;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import app.status.list.CategoryAdapter;
import app.ads.callbacks.AdapterRefreshTask;
import app.ads.callbacks.WPCleanerAdListener;
import app.ads.callbacks.WPCleanerNativeAdLoader;
import app.media.model.StatusItem;
import app.util.AdsHelper;
import app.util.StoragePaths;

import com.facebook.ads.NativeAdLayout;
import com.torlera.whatweb.webscanstatussaver.MyApplication;
import com.torlera.whatweb.webscanstatussaver.R;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Random;

/**
 * Hosts the category grid and passes itself to CategoryAdapter as the selection listener. All scan
 * results live in the public fields below, which StorageScanTask writes from its background thread
 * and the main thread later reads.
 */
public class WP_CleanerMain extends AppCompatActivity implements CategoryAdapter.CategorySelectListener {

    /**
     * Static, so it is shared by every instance of this screen. The scan assigns it the raw
     * listing of the Databases folder, which is null when that listing fails.
     */
    public static File[] databaseFiles;
    /**
     * Set by each StorageScanTask constructor, so the most recently created task decides which
     * activity the scan writes into. Every field write in doInBackground goes through get() on
     * this reference.
     */
    public static WeakReference<WP_CleanerMain> activityRef;

    public CategoryAdapter adapter;
    /**
     * The same list instance is handed to CategoryAdapter in onCreate. It is refilled in place
     * with clear and addAll, never replaced, so the adapter keeps seeing the current rows.
     */
    public ArrayList<StatusItem> itemList = new ArrayList<>();
    /**
     * Filled in onCreate with nine StoragePaths folders in a fixed order: images, documents,
     * videos, gifs, stickers, audios, voice notes, wallpapers, statuses.
     */
    public ArrayList<File> mediaFolders = new ArrayList<>();
    public FrameLayout adPlaceholder, tempLayout;
    public TextView dataView, fileCountView;
    public UnifiedNativeAd nativeAd;

    // file counts per category
    public long imageFileCount = 0L, documentFileCount = 0L, videoFileCount = 0L, audioFileCount = 0L,
            wallpaperFileCount = 0L, statusFileCount = 0L, voiceFileCount = 0L, profileFileCount = 0L,
            databaseFileCount = 0L, totalFileCount = 0L;

    /**
     * Text forms of the counts above. The scan sets each one after its counting loop as well as
     * inside it, so a category with no files gets "0" rather than staying null, unless an
     * exception stops the counting block first.
     */
    public String imageCountText, documentFileCountText, videoFileCountText, audioFileCountText,
            wallpaperFileCountText, statusCountText, voiceCountText, profileCountText, databaseCountText,
            totalFileCountText;

    // folder sizes
    public long imageSize, documentSize, videoSize, audioSize, wallpaperSize, databaseSize;
    /**
     * Sum of the recursive sizes of the direct entries of the Media folder. The Databases folder
     * sits beside Media, not inside it, so its size is not part of this total.
     */
    public long totalSize = 0L;

    /**
     * Each size text is set only when its folder already existed when the scan reached it. A
     * folder the scan has to create keeps a size of 0 and a null text.
     */
    public String imageSizeText, documentSizeText, videoSizeText, audioSizeText, wallpaperSizeText,
            databaseSizeText, totalSizeText;

    /**
     * Name of the subfolder the scan makes sure exists inside each media category folder.
     */
    public String sentFolderName = "Sent";
    /**
     * Scratch path that the scan overwrites once per category; after a full scan it holds the
     * Databases path.
     */
    public String folderPath;
    public File databaseDir;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wp_cleaner_main);
        // Logs frames 2 through 4 of the current thread's stack for debugging. The array must hold
        // at least five frames for this loop.
        StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
        for (int i = 2; i < 5; i++) {
            Log.d(">>>>>>>>>>>....thread..", i + " : " + stackTraceElements[i]);
        }
        Log.d(">>>>--", "-----oncreate_wp_cleaner_act ------ ");
        MyApplication.analytics.logEvent("oncreate_wp_cleaner_act", MyApplication.analyticsParams);

        // Shows the interstitial already loaded by SplashActivity and marks it in
        // AdsHelper.adShown. Otherwise it rolls a random number to decide whether to show an ad
        // now.
        if (SplashActivity.interstitialAd != null && SplashActivity.interstitialAd.isLoaded()) {
            AdsHelper.adShown = true;
            SplashActivity.interstitialAd.show();
            Log.d(">>>>--", "-----splash_inter_show_wp_cleaner_act ------ ");
            MyApplication.analytics.logEvent("splash_inter_show_wp_cleaner_act", MyApplication.analyticsParams);

        } else {
            Random random = new Random();
            // nextInt(n) returns a value from 0 to n-1, so an ad is shown with probability 1/n.
            // For example, with adIntervalSecond "3" the roll is 0, 1 or 2, and only 0 shows the
            // ad, one time in three. The string must parse to a positive int, since nextInt throws
            // for zero or negative bounds.
            int roll = random.nextInt(Integer.parseInt(AdsHelper.adIntervalSecond));
            Log.d(">>>>----", roll + "random_2---" + AdsHelper.adIntervalSecond);
            if (roll == 0)
                AdsHelper.showAd(this);
        }

        ImageView imageView = findViewById(R.id.img_Back);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WP_CleanerMain.this.onBackPressed();
            }
        });
        adPlaceholder = findViewById(R.id.fl_adplaceholder);
        tempLayout = findViewById(R.id.lytTemp);
        NativeAdLayout nativeAdLayout = findViewById(R.id.native_ad_container);
        RelativeLayout bottomLayout = findViewById(R.id.ads_bottom);

        // getActiveNetworkInfo returns null when no network is active, which the null check below
        // treats as offline.
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        boolean isConnected = (networkInfo != null && networkInfo.isConnected());

        // tempLayout is made visible in both branches; only the connected branch requests a native
        // ad.
        if (isConnected) {
            tempLayout.setVisibility(View.VISIBLE);

            // build the native ad loader and request an ad
            String unitId = AdsHelper.nativeAdUnitIdThird;
            // Both callbacks receive this activity, so the loaded ad and any failure are reported
            // back to this screen.
            WPCleanerNativeAdLoader nativeAdListener = new WPCleanerNativeAdLoader(this);
            WPCleanerAdListener adListener = new WPCleanerAdListener(this);
            // Builds a loader for the third native ad unit with both callbacks attached. loadAd
            // then starts an asynchronous request whose outcome arrives through those callbacks,
            // not through this method.
            AdLoader adLoader = new AdLoader.Builder(this, unitId).forUnifiedNativeAd(nativeAdListener).withAdListener(adListener).build();
            adLoader.loadAd(new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build());
        } else {
            tempLayout.setVisibility(View.VISIBLE);
        }
        // The scan runs only when the Media folder is present. Otherwise WP_NotFound is started,
        // but this activity does not finish and the rest of onCreate still runs, leaving the grid
        // empty.
        if (new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp/Media").exists()) {
            // The constructor stores this activity in the static activityRef before execute() runs
            // doInBackground on a worker thread.
            new StorageScanTask(this).execute();
        } else {
            startActivity(new Intent(this, WP_NotFound.class));
        }

        mediaFolders.add(new File(StoragePaths.imagesPath));
        mediaFolders.add(new File(StoragePaths.documentsPath));
        mediaFolders.add(new File(StoragePaths.videosPath));
        mediaFolders.add(new File(StoragePaths.gifsPath));
        mediaFolders.add(new File(StoragePaths.stickersPath));
        mediaFolders.add(new File(StoragePaths.audiosPath));
        mediaFolders.add(new File(StoragePaths.voiceNotesPath));
        mediaFolders.add(new File(StoragePaths.wallpapersPath));
        mediaFolders.add(new File(StoragePaths.statusesPath));


        dataView = findViewById(R.id.data);
        fileCountView = findViewById(R.id.filesnm);


        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        // The adapter starts with the still-empty itemList; the scan later fills that same list
        // and triggers the refresh.
        adapter = new CategoryAdapter(this, itemList, this);

        recyclerView.setHasFixedSize(true);
        // A three-column grid, so the six category rows the scan produces fill two rows.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Treats the toolbar home button as back, then still defers to the superclass for the
        // result.
        if (item.getItemId() == android.R.id.home)
            onBackPressed();

        return super.onOptionsItemSelected(item);
    }



    /**
     * Background scan whose String result is the formatted total size of the Media folder.
     * doInBackground gathers sizes and counts into the activity, and onPostExecute shows them.
     */
    public class StorageScanTask extends AsyncTask<Void, Void, String> {

        /**
         * Per-category file counts kept as ints for the grand total. Each stays 0 when its
         * category has no files or when an exception ends the counting block before it is reached.
         */
        public int audioCount;
        public int documentCount;
        public int databaseCount;
        public int statusCount;
        public int imageCount;
        public int videoCount;
        public int voiceCount;
        public int wallpaperFileTotal;
        // The screen this scan fills: the task's outer activity.
        public WP_CleanerMain cleaner = WP_CleanerMain.this;

        /**
         * Only stores the activity in the outer static activityRef; the scan itself starts with
         * execute().
         */
        public StorageScanTask(WP_CleanerMain activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public String doInBackground(Void... voids) {

            // listFiles returns null when the path is not a readable directory, in which case
            // totalSize stays 0.
            String root = Environment.getExternalStorageDirectory().toString();
            File myDir = new File(root + "/WhatsApp/Media/");
            File[] files = myDir.listFiles();
            long totalSize = 0L;

            if (files != null) {
                // sum up the size of every entry in the media folder
                try {
                    for (int i = 0; i < files.length; i++) {
                        long sizeFile = FileUtils.sizeOf(files[i]);

                        Log.d("TAG", files[i].getPath());
                        totalSize += sizeFile;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Overwrites, rather than adds to, any total from an earlier scan.
            activityRef.get().totalSize = totalSize;


            // images
            activityRef.get().folderPath = Environment.getExternalStorageDirectory().toString() + "/WhatsApp/Media/WhatsApp Images";
            File imagesFolder = new File(activityRef.get().folderPath);
            String ROOT = String.valueOf(Environment.getExternalStorageDirectory());
            String sent = activityRef.get().sentFolderName;
            File imagesSentFolder = new File(ROOT + "/WhatsApp/Media/WhatsApp Images/" + sent);
            // mypath names the same folder as imagesFolder, so its "already exists" branch is
            // reached only if the folder appears between the two checks.
            if (!imagesFolder.exists()) {
                File mypath = new File(ROOT + "/WhatsApp/Media/WhatsApp Images");
                if (!mypath.exists()) {
                    if (!mypath.mkdir()) {
                        Log.e("FIle", "Can't be created");
                    } else {
                        Log.e("FIle", "created");
                        // The Sent subfolder is attempted only after the parent mkdir succeeds,
                        // because mkdir creates a single level.
                        if (!imagesSentFolder.exists()) {
                            if (!imagesSentFolder.mkdir()) {
                                Log.e("sent", "Can't be created");
                            } else {
                                Log.e("sent", "created");
                            }
                        } else {
                            Log.e("sent", "Alreaddy Exists");
                        }
                    }
                } else {
                    Log.e("FIle", "Alreaddy Exists");
                }

            } else {

                // Folder present: make sure its Sent subfolder exists before measuring, so the
                // measured size includes whatever the Sent folder holds.
                if (!imagesSentFolder.exists()) {
                    if (!imagesSentFolder.mkdir()) {
                        Log.e("sent", "Can't be created");
                    } else {
                        Log.e("sent", "created");
                    }
                } else {
                    Log.e("sent", "Alreaddy Exists");
                }
                // Recursive size of the StoragePaths images folder, formatted for display. For
                // example, 1,500,000 bytes shows as about 1.5 MB, with units chosen by the
                // platform's formatter.
                activityRef.get().imageSize = FileUtils.sizeOf(new File(StoragePaths.imagesPath));
                activityRef.get().imageSizeText = Formatter.formatShortFileSize(activityRef.get(), activityRef.get().imageSize);
            }


            // documents
            activityRef.get().folderPath = Environment.getExternalStorageDirectory().toString() + "/WhatsApp/Media/WhatsApp Documents";
            File documentsFolder = new File(activityRef.get().folderPath);
            File documentsSentFolder = new File(ROOT + "/WhatsApp/Media/WhatsApp Documents/" + sent);
            if (!documentsFolder.exists()) {
                File mypath = new File(ROOT + "/WhatsApp/Media/WhatsApp Documents");
                if (!mypath.exists()) {
                    if (!mypath.mkdir()) {
                        Log.e("FIle", "Can't be created");
                    } else {
                        Log.e("FIle", "created");
                        if (!documentsSentFolder.exists()) {
                            if (!documentsSentFolder.mkdir()) {
                                Log.e("sent", "Can't be created");
                            } else {
                                Log.e("sent", "created");
                            }
                        } else {
                            Log.e("sent", "Alreaddy Exists");
                        }
                    }
                } else {
                    Log.e("FIle", "Alreaddy Exists");
                }

            } else {

                if (!documentsSentFolder.exists()) {
                    if (!documentsSentFolder.mkdir()) {
                        Log.e("sent", "Can't be created");
                    } else {
                        Log.e("sent", "created");
                    }
                } else {
                    Log.e("sent", "Alreaddy Exists");
                }
                activityRef.get().documentSize = FileUtils.sizeOf(new File(StoragePaths.documentsPath));
                activityRef.get().documentSizeText = Formatter.formatShortFileSize(activityRef.get(), activityRef.get().documentSize);
            }


            // videos
            activityRef.get().folderPath = Environment.getExternalStorageDirectory().toString() + "/WhatsApp/Media/WhatsApp Video";

            File videosFolder = new File(activityRef.get().folderPath);
            File videosSentFolder = new File(ROOT + "/WhatsApp/Media/WhatsApp Video/" + sent);
            if (!videosFolder.exists()) {
                File mypath = new File(ROOT + "/WhatsApp/Media/WhatsApp Video");
                if (!mypath.exists()) {
                    if (!mypath.mkdir()) {
                        Log.e("FIle", "Can't be created");
                    } else {
                        Log.e("FIle", "created");
                        if (!videosSentFolder.exists()) {
                            if (!videosSentFolder.mkdir()) {
                                Log.e("sent", "Can't be created");
                            } else {
                                Log.e("sent", "created");
                            }
                        } else {
                            Log.e("sent", "Alreaddy Exists");
                        }
                    }
                } else {
                    Log.e("FIle", "Alreaddy Exists");
                }

            } else {

                if (!videosSentFolder.exists()) {
                    if (!videosSentFolder.mkdir()) {
                        Log.e("sent", "Can't be created");
                    } else {
                        Log.e("sent", "created");
                    }
                } else {
                    Log.e("sent", "Alreaddy Exists");
                }
                activityRef.get().videoSize = FileUtils.sizeOf(new File(StoragePaths.videosPath));
                activityRef.get().videoSizeText = Formatter.formatShortFileSize(activityRef.get(), activityRef.get().videoSize);
            }

            // audios
            activityRef.get().folderPath = Environment.getExternalStorageDirectory().toString() + "/WhatsApp/Media/WhatsApp Audio";
            File audiosFolder = new File(activityRef.get().folderPath);
            File audiosSentFolder = new File(ROOT + "/WhatsApp/Media/WhatsApp Audio/" + sent);
            if (!audiosFolder.exists()) {
                File mypath = new File(ROOT + "/WhatsApp/Media/WhatsApp Audio");
                if (!mypath.exists()) {
                    if (!mypath.mkdir()) {
                        Log.e("FIle", "Can't be created");
                    } else {
                        Log.e("FIle", "created");
                        if (!audiosSentFolder.exists()) {
                            if (!audiosSentFolder.mkdir()) {
                                Log.e("sent", "Can't be created");
                            } else {
                                Log.e("sent", "created");
                            }
                        } else {
                            Log.e("sent", "Alreaddy Exists");
                        }
                    }
                } else {
                    Log.e("FIle", "Alreaddy Exists");
                }

            } else {

                if (!audiosSentFolder.exists()) {
                    if (!audiosSentFolder.mkdir()) {
                        Log.e("sent", "Can't be created");
                    } else {
                        Log.e("sent", "created");
                    }
                } else {
                    Log.e("sent", "Alreaddy Exists");
                }
                activityRef.get().audioSize = FileUtils.sizeOf(new File(StoragePaths.audiosPath));
                activityRef.get().audioSizeText = Formatter.formatShortFileSize(activityRef.get(), activityRef.get().audioSize);
            }

            // wallpapers
            activityRef.get().folderPath = Environment.getExternalStorageDirectory().toString() + "/WhatsApp/Media/WallPaper";
            File wallpapersFolder = new File(activityRef.get().folderPath);
            File wallpapersSentFolder = new File(ROOT + "/WhatsApp/Media/WallPaper/" + sent);
            if (!wallpapersFolder.exists()) {
                File mypath = new File(ROOT + "/WhatsApp/Media/WallPaper");
                if (!mypath.exists()) {
                    if (!mypath.mkdir()) {
                        Log.e("FIle", "Can't be created");
                    } else {
                        Log.e("FIle", "created");
                        if (!wallpapersSentFolder.exists()) {
                            if (!wallpapersSentFolder.mkdir()) {
                                Log.e("sent", "Can't be created");
                            } else {
                                Log.e("sent", "created");
                            }
                        } else {
                            Log.e("FIle", "Alreaddy Exists");
                        }
                    }
                } else {
                    Log.e("FIle", "Alreaddy Exists");
                }

            } else {

                if (!wallpapersSentFolder.exists()) {
                    if (!wallpapersSentFolder.mkdir()) {
                        Log.e("sent", "Can't be created");
                    } else {
                        Log.e("sent", "created");
                    }
                } else {
                    Log.e("sent", "Alreaddy Exists");
                }
                activityRef.get().wallpaperSize = FileUtils.sizeOf(new File(activityRef.get().folderPath));
                activityRef.get().wallpaperSizeText = Formatter.formatShortFileSize(activityRef.get(), activityRef.get().wallpaperSize);
            }

            // databases
            activityRef.get().folderPath = Environment.getExternalStorageDirectory().toString() + "/WhatsApp/Databases";
            File databasesFolder = new File(activityRef.get().folderPath);
            if (!databasesFolder.exists()) {
                File mypath = new File(ROOT + "/WhatsApp/Databases");

                if (!mypath.exists()) {
                    if (!mypath.mkdir()) {
                        Log.e("FIle", "Can't be created");
                    } else {
                        Log.e("FIle", "created");
                    }
                } else {
                    Log.e("FIle", "Alreaddy Exists");
                }

            } else {

                activityRef.get().databaseSize = FileUtils.sizeOf(new File(activityRef.get().folderPath));
                activityRef.get().databaseSizeText = Formatter.formatShortFileSize(activityRef.get(), activityRef.get().databaseSize);
            }
            // Formats the Media total, which is also the value this method returns for
            // onPostExecute.
            activityRef.get().totalSizeText = Formatter.formatShortFileSize(activityRef.get(), activityRef.get().totalSize);


            // collect the plain files of each category
            ArrayList<File> imageFiles = new ArrayList<>();

            File[] images = new File(StoragePaths.imagesPath).listFiles();

            if (images != null) {
                for (int i = 0; i < images.length; i++) {
                    if (!images[i].isDirectory()) {
                        Log.e("gifpath", "" + images[i]);
                        imageFiles.add(images[i]);
                    }
                }
            }
            File[] sentImages = new File(StoragePaths.imagesSecondaryPath).listFiles();
            if (sentImages != null) {
                for (int i = 0; i < sentImages.length; i++) {
                    if (!sentImages[i].isDirectory()) {
                        Log.e("gifpath", "" + sentImages[i]);
                        imageFiles.add(sentImages[i]);
                    }
                }
            }


            ArrayList<File> documentFiles = new ArrayList<>();

            File[] documents = new File(StoragePaths.documentsPath).listFiles();
            if (documents != null) {
                for (int i = 0; i < documents.length; i++) {
                    if (!documents[i].isDirectory()) {
                        documentFiles.add(documents[i]);
                    }
                }
            }
            File[] sentDocuments = new File(StoragePaths.documentsSecondaryPath).listFiles();
            if (sentDocuments != null) {
                for (int i = 0; i < sentDocuments.length; i++) {
                    if (!sentDocuments[i].isDirectory()) {
                        Log.e("gifpath", "" + sentDocuments[i]);
                        documentFiles.add(sentDocuments[i]);
                    }
                }
            }


            ArrayList<File> videoFiles = new ArrayList<>();

            File[] videos = new File(StoragePaths.videosPath).listFiles();
            if (videos != null) {
                for (int i = 0; i < videos.length; i++) {
                    if (!videos[i].isDirectory()) {
                        videoFiles.add(videos[i]);
                    }
                }
            }
            File[] sentVideos = new File(StoragePaths.videosSecondaryPath).listFiles();
            if (sentVideos != null) {
                for (int i = 0; i < sentVideos.length; i++) {
                    if (!sentVideos[i].isDirectory()) {
                        videoFiles.add(sentVideos[i]);
                    }
                }
            }


            ArrayList<File> audioFiles = new ArrayList<>();

            File[] audios = new File(StoragePaths.audiosPath).listFiles();
            if (audios != null) {
                for (int i = 0; i < audios.length; i++) {
                    if (!audios[i].isDirectory()) {
                        audioFiles.add(audios[i]);
                    }
                }
            }
            File[] sentAudios = new File(StoragePaths.audiosSecondaryPath).listFiles();
            if (sentAudios != null) {
                for (int i = 0; i < sentAudios.length; i++) {
                    if (!sentAudios[i].isDirectory()) {
                        audioFiles.add(sentAudios[i]);
                    }
                }
            }


            ArrayList<File> wallpaperFiles = new ArrayList<>();

            File[] wallpapers = new File(StoragePaths.wallpapersPath).listFiles();
            if (wallpapers != null) {
                for (int i = 0; i < wallpapers.length; i++) {
                    if (!wallpapers[i].isDirectory()) {
                        wallpaperFiles.add(wallpapers[i]);
                    }
                }
            }
            File[] sentWallpapers = new File(StoragePaths.wallpapersSecondaryPath).listFiles();
            if (sentWallpapers != null) {
                for (int i = 0; i < sentWallpapers.length; i++) {
                    if (!sentWallpapers[i].isDirectory()) {
                        wallpaperFiles.add(sentWallpapers[i]);
                    }
                }
            }

            // Statuses are collected and counted here and are included in the grand total, but
            // they get no row in the grid below.
            ArrayList<File> statusFiles = new ArrayList<>();
            File[] statuses = new File(StoragePaths.statusesPath).listFiles();
            if (statuses != null) {
                for (int i = 0; i < statuses.length; i++) {
                    if (!statuses[i].isDirectory()) {
                        statusFiles.add(statuses[i]);
                    }
                }
            }
            File[] sentStatuses = new File(StoragePaths.statusesSecondaryPath).listFiles();
            if (sentStatuses != null) {
                for (int i = 0; i < sentStatuses.length; i++) {
                    if (!sentStatuses[i].isDirectory()) {
                        statusFiles.add(sentStatuses[i]);
                    }
                }
            }


            // The voice category joins files from the voice-notes folder and the voip-notes
            // folder.
            ArrayList<File> voiceFiles = new ArrayList<>();
            File voiceNotesFolder = new File(StoragePaths.voiceNotesPath);
            File[] voiceNotes = voiceNotesFolder.listFiles();
            Log.e("pathreceive", "" + voiceNotesFolder);
            if (voiceNotes != null) {
                Log.e("path", "" + voiceNotes.length);
                for (int i = 0; i < voiceNotes.length; i++) {
                    if (!voiceNotes[i].isDirectory()) {
                        Log.e("gifpath", "" + voiceNotes[i]);
                        voiceFiles.add(voiceNotes[i]);
                    }
                }
            }
            File[] voipNotes = new File(StoragePaths.voipNotesPath).listFiles();
            if (voipNotes != null) {
                for (int i = 0; i < voipNotes.length; i++) {
                    if (!voipNotes[i].isDirectory()) {
                        Log.e("voipath", "" + voipNotes[i]);
                        voiceFiles.add(voipNotes[i]);
                    }
                }
            }

            // count the files of each category
            try {
                long imageTotal = 0L;
                for (int i = 0; i < imageFiles.size(); i++) {
                    imageTotal++;
                    activityRef.get().imageFileCount = imageTotal;
                    activityRef.get().imageCountText = String.valueOf(activityRef.get().imageFileCount);
                    imageCount = Integer.parseInt(activityRef.get().imageCountText);
                }
                activityRef.get().imageCountText = String.valueOf(activityRef.get().imageFileCount);

                long documentTotal = 0L;
                for (int i = 0; i < documentFiles.size(); i++) {
                    documentTotal++;
                    activityRef.get().documentFileCount = documentTotal;
                    activityRef.get().documentFileCountText = String.valueOf(activityRef.get().documentFileCount);
                    documentCount = Integer.parseInt(activityRef.get().documentFileCountText);
                }
                activityRef.get().documentFileCountText = String.valueOf(activityRef.get().documentFileCount);

                long videoTotal = 0L;
                for (int i = 0; i < videoFiles.size(); i++) {
                    videoTotal++;
                    activityRef.get().videoFileCount = videoTotal;
                    activityRef.get().videoFileCountText = String.valueOf(activityRef.get().videoFileCount);
                    videoCount = Integer.parseInt(activityRef.get().videoFileCountText);
                }
                activityRef.get().videoFileCountText = String.valueOf(activityRef.get().videoFileCount);

                long audioTotal = 0L;
                for (int i = 0; i < audioFiles.size(); i++) {
                    audioTotal++;
                    activityRef.get().audioFileCount = audioTotal;
                    activityRef.get().audioFileCountText = String.valueOf(activityRef.get().audioFileCount);
                    audioCount = Integer.parseInt(activityRef.get().audioFileCountText);
                }
                activityRef.get().audioFileCountText = String.valueOf(activityRef.get().audioFileCount);

                long wallpaperTotal = 0L;
                for (int i = 0; i < wallpaperFiles.size(); i++) {
                    wallpaperTotal++;
                    activityRef.get().wallpaperFileCount = wallpaperTotal;
                    activityRef.get().wallpaperFileCountText = String.valueOf(activityRef.get().wallpaperFileCount);
                    wallpaperFileTotal = Integer.parseInt(activityRef.get().wallpaperFileCountText);
                }
                activityRef.get().wallpaperFileCountText = String.valueOf(activityRef.get().wallpaperFileCount);
                Log.e("ghsfsvhfcs", "" + statusFiles.size());

                long statusTotal = 0L;
                for (int i = 0; i < statusFiles.size(); i++) {
                    statusTotal++;
                    activityRef.get().statusFileCount = statusTotal;
                    activityRef.get().statusCountText = String.valueOf(activityRef.get().statusFileCount);
                    statusCount = Integer.parseInt(activityRef.get().statusCountText);
                }
                activityRef.get().statusCountText = String.valueOf(activityRef.get().statusFileCount);

                Log.e("volist", "" + voiceFiles.size());
                long voiceTotal = 0L;
                for (int i = 0; i < voiceFiles.size(); i++) {
                    voiceTotal++;
                    activityRef.get().voiceFileCount = voiceTotal;
                    activityRef.get().voiceCountText = String.valueOf(activityRef.get().voiceFileCount);
                    voiceCount = Integer.parseInt(activityRef.get().voiceCountText);
                }
                activityRef.get().voiceCountText = String.valueOf(activityRef.get().voiceFileCount);


                // Unlike the other categories, profile photos are counted without the directory
                // filter, so subfolders count too. This count is not part of the grand total.
                String profilePath = Environment.getExternalStorageDirectory().toString();
                File profileFolder = new File(profilePath + "/WhatsApp/Media/WhatsApp Profile Photos");
                File[] profilePhotos = profileFolder.listFiles();
                // On a null listing, a toast is posted to the main thread, and profileFileCount
                // keeps its previous value, 0 on a first scan.
                if (profilePhotos != null) {
                    long length = 0L;
                    for (int i = 0; i < profilePhotos.length; i++) {
                        length++;
                    }
                    activityRef.get().profileFileCount = length;
                    activityRef.get().profileCountText = String.valueOf(activityRef.get().profileFileCount);
                    Log.e("Tag", "" + length);
                    Integer.parseInt(activityRef.get().profileCountText);
                } else {
                    runOnUiThread(() -> Toast.makeText(activityRef.get().getApplicationContext(), "Profile Recent_status_Activity is null", Toast.LENGTH_SHORT).show());
                }
                activityRef.get().profileCountText = String.valueOf(activityRef.get().profileFileCount);


                // database files
                String databasePath = Environment.getExternalStorageDirectory().toString();
                // databaseDir is kept on the activity, and the static databaseFiles receives the
                // listing inside the condition below. Every entry is counted, directories
                // included.
                activityRef.get().databaseDir = new File(databasePath + "/WhatsApp/Databases");

                if ((databaseFiles = activityRef.get().databaseDir.listFiles()) != null) {
                    long databaseTotal = 0L;
                    for (int i = 0; i < databaseFiles.length; i++) {
                        databaseTotal++;
                        activityRef.get().databaseFileCount = databaseTotal;
                        activityRef.get().databaseCountText = String.valueOf(activityRef.get().databaseFileCount);
                        databaseCount = Integer.parseInt(activityRef.get().databaseCountText);
                    }
                }
                // Runs even when the listing is null, so databaseCountText is always set once this
                // block is reached.
                activityRef.get().databaseCountText = String.valueOf(activityRef.get().databaseFileCount);

            } catch (Exception e) {
                e.printStackTrace();
            }

            // total of all counted categories
            ArrayList<Integer> mArray = new ArrayList<Integer>();
            mArray.add(imageCount);
            mArray.add(documentCount);
            mArray.add(videoCount);
            mArray.add(audioCount);
            mArray.add(wallpaperFileTotal);
            mArray.add(voiceCount);
            mArray.add(statusCount);
            mArray.add(databaseCount);

            long fileTotal = 0L;
            for (int i = 0; i < mArray.size(); i++) {
                fileTotal += mArray.get(i);
                activityRef.get().totalFileCount = fileTotal;
                activityRef.get().totalFileCountText = String.valueOf(activityRef.get().totalFileCount);
            }
            activityRef.get().totalFileCountText = String.valueOf(activityRef.get().totalFileCount);
            // The six entries are built here in a fixed order and handed to the list the adapter
            // holds on the main thread, so the grid never sees that list change under it.
            ArrayList<StatusItem> items = new ArrayList<>();
            // Each row passes a title, the size and count texts computed above, the category
            // folder, a drawable and a color. A size text is null for any folder that was created
            // during this scan.
            items.add(new StatusItem("Images", activityRef.get().imageSizeText, activityRef.get().imageCountText, StoragePaths.imagesPath, R.drawable.flag_spain, R.color.bg));
            items.add(new StatusItem("Documents", activityRef.get().documentSizeText, activityRef.get().documentFileCountText, StoragePaths.documentsPath, R.drawable.flag_south_korea, R.color.mtrl_btn_text_color_selector));
            items.add(new StatusItem("Videos", activityRef.get().videoSizeText, activityRef.get().videoFileCountText, StoragePaths.videosPath, R.drawable.flag_syria, R.color.mtrl_choice_chip_ripple_color));
            items.add(new StatusItem("Audios", activityRef.get().audioSizeText, activityRef.get().audioFileCountText, StoragePaths.audiosPath, R.drawable.flag_soloman_islands, R.color.mtrl_choice_chip_background_color));
            items.add(new StatusItem("WallPapers", activityRef.get().wallpaperSizeText, activityRef.get().wallpaperFileCountText, StoragePaths.wallpapersPath, R.drawable.flag_tajikistan, R.color.mtrl_btn_text_color_selector));
            items.add(new StatusItem("Databases", activityRef.get().databaseSizeText, activityRef.get().databaseCountText, StoragePaths.databasesPath, R.drawable.flag_south_africa, R.color.mtrl_choice_chip_background_color));
            runOnUiThread(() -> {
                cleaner.itemList.clear();
                cleaner.itemList.addAll(items);
            });
            // Both runnables are posted from this worker thread to the main thread's queue in
            // order, so the refresh runs after the list swap above.
            try {
                // The refresh is handed to the main thread: a list notified from this thread
                // throws there and is left waiting for a layout that never comes.
                runOnUiThread(new AdapterRefreshTask(this));
                Log.d(">>>>--", " ------ notifyData -- try- ");
            } catch (Exception e) {
                e.printStackTrace();
                Log.d(">>>>--", " ------ notifyData -- catch- ");
                runOnUiThread(new AdapterRefreshTask(this));
            }

            // This string becomes the result argument of onPostExecute.
            return activityRef.get().totalSizeText;


        }

        @Override
        public void onPostExecute(String result) {
            activityRef.get().dataView.setText(result);
            // No space is inserted before "files", so a total of "5" shows as "5files".
            activityRef.get().fileCountView.setText("" + activityRef.get().totalFileCountText + "files");
            // A second full refresh after the posted one, made once the list already holds the new
            // rows.
            activityRef.get().adapter.notifyDataSetChanged();
        }
    }
}
