package com.torlera.whatweb.webscanstatussaver;

import android.app.Application;
import android.os.Bundle;

import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.database.ExoDatabaseProvider;
import com.onesignal.OneSignal;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Application that sets up analytics, push notifications and the shared media cache once per
 * process.
 */
public class MyApplication extends Application {

    public static MyApplication instance;
    public LeastRecentlyUsedCacheEvictor cacheEvictor = null;
    public ExoDatabaseProvider dataProvider = null;
    /**
     * 1024 * 1024 * 1024 = 1,073,741,824 bytes, or 1 GiB.
     */
    public int cacheSize = 1024 * 1024 * 1024;
    public static SimpleCache mediaCache = null;
    public static Bundle analyticsParams;
    public static FirebaseAnalytics analytics;

    @Override
    public void onCreate() {

        super.onCreate();
        // Set before anything else so code that reads instance during startup sees this object.
        instance = this;
        analytics = FirebaseAnalytics.getInstance(this);
        analyticsParams = new Bundle();
        OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE);
        OneSignal.initWithContext(this);
        OneSignal.setAppId("YOUR_ONESIGNAL_APP_ID");


        // Each part is built only when missing, and the evictor and provider go into the cache, so
        // they must exist before it.
        if(cacheEvictor == null)
            cacheEvictor = new LeastRecentlyUsedCacheEvictor(cacheSize);
        if (dataProvider == null)
            dataProvider = new ExoDatabaseProvider(this);
        // The cache is static and lives in the app cache directory; the players read through it.
        if(mediaCache == null)
            mediaCache = new SimpleCache(this.getApplicationContext().getCacheDir(), cacheEvictor, dataProvider);

    }



}
