/*
 * Splash screen that asks for camera and storage access, plays a five-second progress animation
 * once all three are held, and moves on to MainActivity after a fixed five-second timer.
 * Navigation is gated by the paused, delayElapsed and navigatedToMain flags. A timer that fires
 * while the screen is paused is carried out by onResume instead, and the main screen is started at
 * most once. Permission handling runs through requestPermissions (code 1),
 * onRequestPermissionsResult, the rationale and settings dialogs, and onActivityResult (code 101).
 * onCreate also starts a Remote Config fetch and, when online, an app list request, and it records
 * the screen height for later screens.
 */
package com.torlera.whatweb.webscanstatussaver.Activity;

import android.Manifest;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import app.ads.callbacks.AppListFetchCallback;
import app.ads.callbacks.FirebaseTaskListener;
import app.util.AdsHelper;

import com.facebook.ads.AudienceNetworkAds;
import com.torlera.whatweb.webscanstatussaver.MoreApp.APIClient;
import com.torlera.whatweb.webscanstatussaver.MoreApp.APIInterface;
import com.torlera.whatweb.webscanstatussaver.MoreApp.AppList;
import com.torlera.whatweb.webscanstatussaver.MyApplication;
import com.torlera.whatweb.webscanstatussaver.Progress.CircularProgressButton;
import com.torlera.whatweb.webscanstatussaver.R;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends Activity {
    /**
     * Static so other classes can read it; onCreate replaces it with a new empty list on every
     * launch, before the app list request is sent.
     */
    public static List<AppList.DATum> appList =null;
    /**
     * Starts out null; Status_Main_Activity shows it only when it is non-null and loaded.
     */
    public static InterstitialAd interstitialAd = null;
    /**
     * True between onPause and onResume; openMainActivity refuses to navigate while it is set.
     */
    public boolean paused = false;
    /**
     * Set once the main screen has been started, so a second call from the timer or from onResume
     * does nothing.
     */
    public boolean navigatedToMain = false;
    /**
     * Set when the five-second timer fires; it lets onResume finish a navigation that was skipped
     * because the screen was paused.
     */
    public boolean delayElapsed = false;
    public boolean permissionDialogShown;
    public LinearLayout logoView;
    public ValueAnimator progressAnimator;
    /**
     * The three permissions requested together under request code 1.
     */
    public String[] permissions;
        public APIInterface apiService;
    public Animation slideInAnimation;
    public CircularProgressButton circularButton;
    /**
     * Display height in pixels from the last onCreate. It is static so Status_Main_Activity can
     * size its spacer, and it is 0 until this activity has been created in the process.
     */
    public static int screenHeight;
    public FirebaseRemoteConfig remoteConfig;


    /**
     * Shown when no rationale is offered for any of the three permissions, and it cannot be
     * dismissed by tapping outside. The positive button opens this app's system details page with
     * request code 101, which onActivityResult checks on return. The negative button closes the
     * splash screen.
     */
    public final void showSettingsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Required Permissions");
        builder.setCancelable(false);
        builder.setMessage("This app require permission to use awesome feature. Grant them in app settings.");
        builder.setPositiveButton("Take Me To SETTINGS", (dialog, which) -> {
            dialog.cancel();

            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", getPackageName(), null);
            intent.setData(uri);
            startActivityForResult(intent, 101);
        });
        builder.setNegativeButton("Cancle",(dialog, which) -> {
            dialog.cancel();
            finish();
        });
        AlertDialog dialog = builder.create();
        dialog.show();



        // Buttons are coloured after show(), since getButton returns the dialog's buttons only
        // once the dialog has been created by showing it.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.colorPrimary));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorPrimary));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the return from the settings page (code 101) is handled. If all three permissions
        // are now held, the progress animation starts; otherwise the system request is made again.
        if (requestCode == 101) {
            if (hasAllPermissions()) {
                startProgressAnimation();
            } else {
                requestPermissions();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_screen);

        {
            // Logs stack frames 2 to 4 of the current thread, three frames in all, to record which
            // calls led into onCreate.
            StackTraceElement[] ste = Thread.currentThread().getStackTrace();
            for (int i = 2; i < 5; i++) {
                StackTraceElement stackTraceElement = ste[i];
                Log.d(">>>>>>>>>>>....thread..", i + " : " + stackTraceElement.toString());
            }
        }


        // Set here and cleared in openMainActivity after the main screen is started.
        AdsHelper.adShown=true;
        Log.d(">>>>--", "-----oncreate_splash_act ------ ");
        MyApplication.analytics.logEvent("oncreate_splash_act", MyApplication.analyticsParams);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Stored in the static field for later screens; for a 1920-pixel-high display,
        // Status_Main_Activity gets a 384-pixel spacer.
        screenHeight = displayMetrics.heightPixels;

        logoView = (LinearLayout) findViewById(R.id.logo);
        slideInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in_bottom);
        AudienceNetworkAds.initialize(this);
        permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};


        Animation blink_button = new AlphaAnimation(1.0f, 0.8f);
        circularButton = (CircularProgressButton) findViewById(R.id.circularButton1);

        // The timer starts on every onCreate, whether or not permissions are held yet. It runs
        // five seconds later on the main thread, and openMainActivity then decides whether
        // navigation happens now or waits for onResume.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                // This method will be executed once the timer is over
                delayElapsed = true;
                openMainActivity();

            }
        }, 5000);


        // Without all three permissions, the progress animation waits until they are granted,
        // either through onRequestPermissionsResult or through onActivityResult after the settings
        // page.
        if (hasAllPermissions()) {
            startProgressAnimation();

        } else {
            requestPermissions();

        }
        apiService = APIClient.getClient().create(APIInterface.class);
        // Reset before the request below, so the list is non-null even when no request is sent
        // because the device is offline.
        appList = new ArrayList<>();

        Log.d(">>>>---", "------ firebase call mm ---  ");
        Log.d(">>>>---", "-----isConnected- firebase call mm --- 01 ");

        FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        this.remoteConfig = firebaseRemoteConfig;

        // Settings with a minimum fetch interval of zero, then a fetch of the remote values
        // A minimum fetch interval of 0 seconds lets every launch fetch fresh values.
        firebaseRemoteConfig.setConfigSettingsAsync(new FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(0).build());
        // The fetch result goes to a FirebaseTaskListener built with this activity; passing the
        // activity to addOnCompleteListener also ties the listener to the activity's lifecycle.
        remoteConfig.fetch().addOnCompleteListener(this, new FirebaseTaskListener(this));


        // Any exception while reading the network state is logged and leaves isConnected false, so
        // the app list request is skipped.
        boolean isConnected = false;
        try {

            ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
            // Online here means an active network that is both available and connected; a null
            // network counts as offline.
            isConnected = activeNetwork != null &&
                    activeNetwork.isAvailable() &&
                    activeNetwork.isConnected();
        } catch (Exception e) {
            Log.e("Connectivity Exception", e.getMessage());
        }
        if (isConnected) {
            // The app list is requested only when online, and its response is handled by
            // AppListFetchCallback holding this activity.
            apiService.doGetAppList("sweet_h").enqueue(new AppListFetchCallback(SplashActivity.this));
            Log.d(">>>>--", "-----networck_conect_online ------ ");
            MyApplication.analytics.logEvent("networck_conect_online", MyApplication.analyticsParams);
        } else {
            Log.d(">>>>--", "-----networck_Notconect_Foline ------ ");
            MyApplication.analytics.logEvent("networck_Notconect_Foline", MyApplication.analyticsParams);
        }


    }

    /**
     * Shows the logo with its slide-in animation and drives the circular button from 1 to 100 over
     * 5000 ms, easing in and out. Each animation frame passes the current integer value to
     * setProgress.
     */
    public void startProgressAnimation() {
        logoView.setVisibility(View.VISIBLE);
        logoView.setAnimation(slideInAnimation);

        circularButton.setCompleteText("START");
        progressAnimator = ValueAnimator.ofInt(1, 100);
        progressAnimator.setDuration(5000);
        progressAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                circularButton.setProgress((Integer) animation.getAnimatedValue());
            }
        });
        progressAnimator.start();
    }

    @Override
    public void onBackPressed() {
        // Back is ignored on the splash screen
    }

    /**
     * Returns at once while paused or after an earlier call has already navigated. Otherwise it
     * marks navigation as done before starting MainActivity, then finishes the splash so Back from
     * the main screen does not return here.
     */
    public final void openMainActivity() {
        if (paused || navigatedToMain) {
            return;
        }
        navigatedToMain = true;

        startActivity(new Intent(getApplicationContext(), MainActivity.class));
        finish();
        AdsHelper.adShown=false;
    }


    /**
     * True only when read storage, write storage and camera are all granted; one missing
     * permission makes the whole check fail.
     */
    public final boolean hasAllPermissions() {
        int read = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int write = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int camera = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        return read == PackageManager.PERMISSION_GRANTED && write == PackageManager.PERMISSION_GRANTED && camera == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // A timer that fires after this point leaves navigation to onResume.
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
        // Completes a navigation that the timer attempted while the screen was paused; before the
        // timer fires, this does nothing.
        if (delayElapsed) {
            openMainActivity();
        }
    }

    public final void requestPermissions() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
                ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.READ_EXTERNAL_STORAGE) &&
                ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {

        }
        // Whatever the rationale check above yields, the system request for all three permissions
        // is made under request code 1, which onRequestPermissionsResult handles.
        ActivityCompat.requestPermissions(
                this,
                permissions,
                1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        // Code 1 is the request made by requestPermissions; any other code skips the grant check
        // and goes straight to choosing between the settings and rationale dialogs.
        switch (requestCode) {
            case 1: {
                // Checking whether user granted the permission or not.
                // An empty result (the request was cancelled) grants nothing.
                boolean granted = grantResults.length > 0;
                if (grantResults.length > 0) {
                    // For results [GRANTED, DENIED, GRANTED], the loop stops at the second entry
                    // and granted becomes false.
                    for (int status : grantResults) {
                        if (status != PackageManager.PERMISSION_GRANTED) {
                            granted = false;
                            break;
                        }
                    }
                }
                if (granted) {
                    Toast.makeText(this, "Permission granted successfully", Toast.LENGTH_SHORT).show();
                    startProgressAnimation();
                } else {
                    boolean showWriteRationale =
                            shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    boolean showReadRationale =
                            shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE);
                    boolean showCameraRationale =
                            shouldShowRequestPermissionRationale(Manifest.permission.CAMERA);
                    // The settings dialog is chosen only when all three rationale checks are
                    // false; if even one of them is true, the rationale dialog is shown instead.
                    if (!showWriteRationale && !showReadRationale && !showCameraRationale) {
                        // user denied flagging NEVER ASK AGAIN
                        // you can either enable some fall back,
                        // disable features of your app
                        // or open another dialog explaining
                        // again the permission and directing to
                        // the app setting
                        showSettingsDialog();
                    } else {
                        // here you can ask for the permission again
                        // as the user didn't select never ask again

                        showPermissionRationale();
                    }
                }
            }
            break;

            default: {
                boolean showWriteRationale =
                        shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                boolean showReadRationale =
                        shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE);
                boolean showCameraRationale =
                        shouldShowRequestPermissionRationale(Manifest.permission.CAMERA);

                if (!showWriteRationale && !showReadRationale && !showCameraRationale) {
                    // user denied flagging NEVER ASK AGAIN
                    // you can either enable some fall back,
                    // disable features of your app
                    // or open another dialog explaining
                    // again the permission and directing to
                    // the app setting
                    showSettingsDialog();
                } else {
                    // here you can ask for the permission again
                    // as the user didn't select never ask again

                    showPermissionRationale();
                }
            }
            break;
        }
    }

    /**
     * Cannot be dismissed without pressing OK. OK requests permissions again only if any of the
     * three is still missing; when all are held, the dialog just closes.
     */
    public void showPermissionRationale() {
        AlertDialog.Builder b = new AlertDialog.Builder(this);
        b.setTitle("Required Permission");
        b.setMessage("Give permission to access storage audio file");
        b.setCancelable(false);
        b.setPositiveButton("OK", (dialog, which) -> {
            dialog.dismiss();
            if (hasAllPermissions()) {
            } else {

                requestPermissions();
            }
        });
         AlertDialog alertDialog = b.create();

        alertDialog.setTitle("Required Permission");
        alertDialog.show();


        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.colorPrimary));
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorPrimary));

    }

}
