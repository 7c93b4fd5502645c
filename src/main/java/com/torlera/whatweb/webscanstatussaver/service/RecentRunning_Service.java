package com.torlera.whatweb.webscanstatussaver.service;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.torlera.whatweb.webscanstatussaver.Activity.SplashActivity;
import com.torlera.whatweb.webscanstatussaver.R;

/**
 * Reminder check, started each time a cleaner page records "lastRun" in the preferences
 * "PrefsFile": when notifications are "enabled" and the app has not been run for longer than
 * {@link #REMINDER_INTERVAL}, it posts a notification that opens the app. While that interval
 * has not passed, it sets one alarm to run this check again when it has. Then it stops.
 */
public class RecentRunning_Service extends Service {

    /** How long the app may go unused before the reminder is posted: three days. */
    public static final long REMINDER_INTERVAL = 3L * 24 * 60 * 60 * 1000;
    public static final String CHANNEL_ID = "recent_run";
    public static final int NOTIFICATION_ID = 1;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        SharedPreferences prefs = getSharedPreferences("PrefsFile", Context.MODE_PRIVATE);
        // A lastRun never recorded counts as now, so nothing is due and the alarm is set one
        // interval ahead.
        long lastRun = prefs.getLong("lastRun", System.currentTimeMillis());
        // The test is strictly longer than the interval, so at exactly three days nothing is
        // posted yet.
        if (prefs.getBoolean("enabled", false) && System.currentTimeMillis() - lastRun > REMINDER_INTERVAL) {
            showReminder();
        }
        // This is the complement of the time test above, so once a reminder is due no alarm is
        // set.
        if (System.currentTimeMillis() - lastRun <= REMINDER_INTERVAL) {
            // The same request code and intent each time, so set replaces the earlier alarm. RTC
            // does not wake the device, and the alarm fires at the next wake.
            PendingIntent nextCheck = PendingIntent.getService(this, 0, new Intent(this, RecentRunning_Service.class), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            ((AlarmManager) getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.RTC, lastRun + REMINDER_INTERVAL, nextCheck);
        }
        Log.v("RecentRunning_Service", "Reminder check done");
        stopSelf();
        // Not restarted if killed; the alarm or the next recorded lastRun starts it.
        return START_NOT_STICKY;
    }

    public void showReminder() {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent open = new Intent(this, SplashActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, open, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(getString(R.string.app_name))
                .setContentText("It has been a while: see what is new in your statuses.")
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        // Same id each time, so a new reminder replaces the old one.
        manager.notify(NOTIFICATION_ID, builder.build());
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
