/*
 * Main menu screen that routes the user to the app's feature screens and places ads around them.
 * onCreate logs three stack frames and an analytics event, shows the splash interstitial if it has
 * loaded, and creates an AppOpenManager when none holds an ad. It then binds each menu tile to
 * navigateTo, builds the exit dialog, and loads a native ad when a network is connected, otherwise
 * showing a static image. Ad objects and the screen height are read from SplashActivity, AdsHelper
 * and MyApplication statics. onBackPressed opens ExitActivity when online and shows the exit
 * dialog when offline.
 */
package com.torlera.whatweb.webscanstatussaver.Activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import app.ads.callbacks.MainMenuItemClickListener;
import app.ads.callbacks.MainAdLoadedListener;
import app.ads.callbacks.MainAdFailListener;
import app.util.AdsHelper;

import com.facebook.ads.NativeAdLayout;
import com.torlera.whatweb.webscanstatussaver.AppOpenManager;
import com.torlera.whatweb.webscanstatussaver.MyApplication;
import com.torlera.whatweb.webscanstatussaver.QR.QR_Code_Activity;
import com.torlera.whatweb.webscanstatussaver.R;

import java.util.Timer;

public class MainActivity extends AppCompatActivity {
    /**
     * Static, so the flag is shared by every MainActivity instance and outlives a recreated
     * activity.
     */
    public static boolean adLoaded = false;
    public UnifiedNativeAd nativeAdHolder;

    public LinearLayout infoButton, statusButton, cleanerButton, chatButton, galleryButton, shareButton, rateButton, barcodeButton ;
    public Dialog exitDialog;
    public TextView yesButton, noButton, rateTextButton ;
    public ImageView mainImage;
    public FrameLayout bigAdContainer;

    /**
     * Set to this activity in onCreate; showPopupMenu builds its menu on it, so the popup relies
     * on onCreate having run first.
     */
    public Context activityContext;
    public  static int popupIndex;
    public ImageView moreImage;

    public Space spacer;
    public Timer timer;

    public void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        setContentView(R.layout.activity_main);
        StackTraceElement[] arrayOfStackTraceElement = Thread.currentThread().getStackTrace();
        // Starts at index 2 and logs stack frames 2, 3 and 4 on successive passes; when i reaches
        // 5 the setup block runs once and returns, so the loop never goes past that point.
        for(int i = 2; ; i++)
        {
            if (i >= 5)
            {
                Log.d(">>>>--", "-----oncreate_main_act ------ ");
                MyApplication.analytics.logEvent("oncreate_main_act", MyApplication.analyticsParams);

                // The splash ad is shown only when one was created and has loaded. adShown
                // is set before show() so that code reacting to the ad already sees the flag.
                if((SplashActivity.interstitialAd != null) && (SplashActivity.interstitialAd.isLoaded()))
                {
                    AdsHelper.adShown = true;
                    SplashActivity.interstitialAd.show();
                    Log.d(">>>>--", "-----splash_inter_show_main_act ------ ");
                    MyApplication.analytics.logEvent("splash_inter_show_main_act", MyApplication.analyticsParams);
                }
                // An AppOpenManager is created with the application instance only while no
                // app-open ad is held, so revisiting this screen creates none once an ad exists.
                if(AppOpenManager.appOpenAd ==null){
                    new AppOpenManager(MyApplication.instance);
                }
                this.activityContext = this;

                this.infoButton = ((LinearLayout)findViewById(R.id.info));
                this.statusButton = ((LinearLayout)findViewById(R.id.status));
                this.cleanerButton = ((LinearLayout)findViewById(R.id.cleaner));
                this.chatButton = ((LinearLayout)findViewById(R.id.chat));
                this.galleryButton = ((LinearLayout)findViewById(R.id.gallery));
                this.shareButton = ((LinearLayout)findViewById(R.id.share));
                this.rateButton = ((LinearLayout)findViewById(R.id.rate));
                this.barcodeButton = ((LinearLayout)findViewById(R.id.barcode));
                this.moreImage = ((ImageView)findViewById(R.id.img_more));
                this.mainImage = ((ImageView)findViewById(R.id.img_main));

                // This Timer is never scheduled; its thread is cancelled at destroy.
                timer = new Timer();
                AdsHelper.loadAd(this);

                // Tiles pass fixed ids to navigateTo: info 1, status 2, cleaner 3, chat 4, gallery
                // 5, and the barcode tile further down passes 6.
                this.infoButton.setOnClickListener(new View.OnClickListener()
                {
                    public void onClick(View paramView)
                    {
                        MainActivity.this.navigateTo(1);
                    }
                });
                this.statusButton.setOnClickListener(new View.OnClickListener()
                {
                    public void onClick(View paramView)
                    {
                        MainActivity.this.navigateTo(2);
                    }
                });
                this.cleanerButton.setOnClickListener(new View.OnClickListener()
                {
                    public void onClick(View paramView)
                    {
                        MainActivity.this.navigateTo(3);
                    }
                });
                this.chatButton.setOnClickListener(new View.OnClickListener()
                {
                    public void onClick(View paramView)
                    {
                        MainActivity.this.navigateTo(4);
                    }
                });
                this.galleryButton.setOnClickListener(new View.OnClickListener()
                {
                    public void onClick(View paramView)
                    {
                        MainActivity.this.navigateTo(5);
                    }
                });
                // The exit dialog is built once here and reused by onBackPressed;
                // setCancelable(false) stops back presses and outside taps from closing it, so it
                // closes only through its no or rate actions, or the app ends through yes.
                this.exitDialog = new Dialog(this, R.style.MyDialogTheme);
                this.exitDialog.setContentView(R.layout.exit_dailog);
                this.exitDialog.setCancelable(false);
                this.yesButton = ((TextView)this.exitDialog.findViewById(R.id.tv_yes));
                this.rateTextButton = ((TextView)this.exitDialog.findViewById(R.id.rate));
                this.yesButton.setOnClickListener(new View.OnClickListener()
                {
                    public void onClick(View paramView)
                    {
                        // finishAffinity finishes this activity and the activities below it in the
                        // task that share its affinity, ending the stack rather than only this
                        // screen.
                        MainActivity.this.finishAffinity();
                    }
                });
                this.noButton = ((TextView)this.exitDialog.findViewById(R.id.tv_no));
                this.noButton.setOnClickListener(new View.OnClickListener()
                {
                    public void onClick(View paramView)
                    {
                        MainActivity.this.exitDialog.dismiss();
                    }
                });
                this.rateTextButton.setOnClickListener(new View.OnClickListener()
                {
                    public void onClick(View paramView)
                    {
                        // Dismissed before leaving, so the dialog is already closed when the user
                        // comes back.
                        MainActivity.this.exitDialog.dismiss();
                        try
                        {
                            // The market: scheme targets an installed store app; if nothing
                            // handles it, ActivityNotFoundException sends the user to the same
                            // listing over https, which a browser can open. For a package
                            // com.example.app the fallback ends in details?id=com.example.app.
                            MainActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + MainActivity.this.getPackageName())));
                            return;
                        }
                        catch (ActivityNotFoundException e)
                        {
                            e.printStackTrace();
                            MainActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + MainActivity.this.getPackageName())));
                        }
                    }
                });
                this.rateButton.setOnClickListener(new View.OnClickListener()
                {
                    public void onClick(View paramView)
                    {
                        try
                        {
                            MainActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + MainActivity.this.getPackageName())));
                            return;
                        }
                        catch (ActivityNotFoundException e)
                        {
                            e.printStackTrace();
                            MainActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + MainActivity.this.getPackageName())));
                        }
                    }
                });
                // Sends plain text whose subject is the app name and whose body ends with the
                // store link built from this package name, so any app that accepts shared text can
                // post it.
                this.shareButton.setOnClickListener(new View.OnClickListener()
                {
                    public void onClick(View paramView)
                    {
                        Intent localIntent = new Intent();
                        localIntent.setAction("android.intent.action.SEND");
                        localIntent.putExtra("android.intent.extra.SUBJECT", MainActivity.this.getString(R.string.app_name));
                        localIntent.putExtra("android.intent.extra.TEXT", " Using the WhatsWeb" +
                                " app  you will open the same whats app account on two device. Click the to Download now: " +
                                "https://play.google.com/store/apps/details?id=" + MainActivity.this.getPackageName());
                        localIntent.setType("text/plain");
                        MainActivity.this.startActivity(localIntent);
                    }
                });
                // Calling setOnClickListener again replaces the rate listener set above, so this
                // one is what runs; on failure it goes straight to the https listing without
                // printing the trace.
                this.rateButton.setOnClickListener(new View.OnClickListener()
                {
                    public void onClick(View paramView)
                    {
                        try
                        {
                            MainActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + MainActivity.this.getPackageName())));
                            return;
                        }
                        catch (ActivityNotFoundException localActivityNotFoundException)
                        {
                            MainActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + MainActivity.this.getPackageName())));
                        }
                    }
                });
                this.barcodeButton.setOnClickListener(new View.OnClickListener()
                {
                    public void onClick(View paramView)
                    {
                        MainActivity.this.navigateTo(6);
                    }
                });
                // The popup is anchored to the tapped overflow image.
                this.moreImage.setOnClickListener(new View.OnClickListener()
                {
                    public void onClick(View paramView)
                    {
                        MainActivity.this.showPopupMenu(paramView);
                    }
                });
                NativeAdLayout nativeAdContainer = findViewById(R.id.native_ad_container);
                bigAdContainer = findViewById(R.id.lytTempBig);

                spacer = findViewById(R.id.space);
                ViewGroup.LayoutParams params = spacer.getLayoutParams();
                // Integer division: a SplashActivity.screenHeight of 1920 pixels gives a 384-pixel
                // spacer; the width fills the parent.
                params.height = SplashActivity.screenHeight /5;
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                spacer.setLayoutParams(params);

                // Connectivity decides the top area: online swaps the static image for the ad
                // container and starts a native ad load; offline shows the image and leaves the ad
                // container's visibility as the layout sets it.
                if (isOnline()) {
                    bigAdContainer.setVisibility(View.VISIBLE);
                    mainImage.setVisibility(View.GONE);

                    String id = AdsHelper.nativeAdUnitId;
                    AdLoader.Builder loaderBuilder = new AdLoader.Builder(this, id);
                    FrameLayout lytContainer = findViewById(R.id.fl_adplaceholder);
                    // Both listeners receive the same placeholder, so the loaded-ad and failed-ad
                    // handling both work on one container.
                    MainAdLoadedListener mainListener = new MainAdLoadedListener(this, lytContainer);
                    loaderBuilder.forUnifiedNativeAd(mainListener);
                    MainAdFailListener failListener = new MainAdFailListener(this, lytContainer);

                    loaderBuilder.withAdListener(failListener);
                    AdLoader mAdLoader = loaderBuilder.build();
                    String deviceId = "B3EEABB8EE11C2BE770B684D95219ECB";
                    // The request registers the given id as a test device; the loader then reports
                    // through the two listeners asynchronously, after onCreate has returned.
                    AdRequest adRequest = new AdRequest.Builder().addTestDevice(deviceId).build();
                    mAdLoader.loadAd(adRequest);
                }else{
                    mainImage.setVisibility(View.VISIBLE);
                }

                return;
            }
            // log a few caller frames of onCreate
            Log.d(">>>>>>>>>>>....thread..", i + " : " + arrayOfStackTraceElement[i]);
        }
    }


    /**
     * Feature screens are started with explicit intents built on the application context, launched
     * through this activity's startActivity.
     */
    public void openCleaner(){
        startActivity(new Intent(getApplicationContext(), WP_CleanerMain.class));
    }

    public void openQrCode(){
        startActivity(new Intent(getApplicationContext(), QR_Code_Activity.class));
    }

    public void openGallery(){
        startActivity(new Intent(getApplicationContext(), Gallery_Main_Activity.class));
    }

    /**
     * Both branches map ids the same way, so connectivity does not change the destination: 1 web
     * view, 2 status, 3 cleaner, 4 direct chat, 5 gallery, 6 QR code; any other value finishes
     * this activity. For example the barcode tile sends 6 and opens QR_Code_Activity.
     */
    public void navigateTo(int id){
         if(!isOnline()) {
            if(id == 1){
                openWebview();
            }else if (id == 2){
                openStatus();
            }else if (id == 3){
                openCleaner();
            }else if (id == 4){
                openDirectChat();
            }else if (id == 5){
                openGallery();
            }else if (id == 6){
                openQrCode();
            }else {
                finish();
            }
        }else{

            if(id == 1){
                openWebview();
            }else if (id == 2){
                openStatus();
            }else if (id == 3){
                openCleaner();
            }else if (id == 4){
                openDirectChat();
            }else if (id == 5){
                openGallery();
            }else if (id == 6){
                openQrCode();
            }else {
                finish();
            }
        }
    }


    public void openDirectChat(){
        startActivity(new Intent(getApplicationContext(), Direct_chat_Activity.class));
    }

    /**
     * getActiveNetworkInfo returns null when there is no default network, which counts as offline;
     * otherwise the network must also report itself connected.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnected());
    }


    /**
     * The click listener is given this activity so menu choices can act on it; the menu is filled
     * from R.menu.menuitem before show.
     */
    public final void showPopupMenu(View view) {
        PopupMenu popup = new PopupMenu(activityContext, view);
        popup.setOnMenuItemClickListener(new MainMenuItemClickListener(MainActivity.this));
        popup.getMenuInflater().inflate(R.menu.menuitem, popup.getMenu());
        popup.show();
    }

    public void openStatus(){
        startActivity(new Intent(getApplicationContext(), Status_Main_Activity.class));
    }

    public void openWebview(){
        startActivity(new Intent(getApplicationContext(), WP_Webview_Activity.class));
    }

    @Override
    public void onBackPressed()
    {
        // Online, back opens ExitActivity and only dismisses the dialog, leaving this screen on
        // the stack; offline, it shows the non-cancelable exit dialog instead of finishing.
        if (isOnline()) {
            startActivity(new Intent(this, ExitActivity.class));
        this.exitDialog.dismiss();
        }
        else {
        this.exitDialog.show();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onPause() {

        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Cancelling before super.onDestroy ends the timer's thread together with the activity;
        // timer is non-null here because onCreate assigned it.
        timer.cancel();
        super.onDestroy();
    }
}
