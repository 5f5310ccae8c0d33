/*
 * Promotes this service to the foreground with a notification on every start command, so the
 * process keeps a visible foreground service while it runs. On Android O and later it first
 * registers a high-importance channel and uses the platform builder; older versions use the
 * support-library compat builder. Both branches build the same notification, whose tap opens the
 * system app-details settings page for this package. Binding is not supported.
 */
package com.cyvilor.cmfoodchain.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseApplication;

public class ForegroundService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The manager comes from the application instance and is used only in the Android O
        // branch.
        NotificationManager notificationManager = (NotificationManager) BaseApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        // Android O and later need a registered channel before a foreground notification can be
        // shown; registering the same channel id on later starts does not add a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("com.cyvilor.dialogsample.ANDROID", getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
            Notification.Builder builder = new Notification.Builder(getApplicationContext(), "com.cyvilor.dialogsample.ANDROID");
            builder.setSmallIcon(R.drawable.icon_logo);
            builder.setContentTitle(getString(R.string.app_name));
            builder.setContentText(getString(R.string.text_background_service_tips));
            // The tap opens the system settings page for this app, e.g. "package:" followed by
            // getPackageName(); NEW_TASK is needed because a service has no activity task of its
            // own.
            Intent appIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            appIntent.setData(Uri.parse("package:" + getPackageName()));
            appIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            builder.setContentIntent(PendingIntent.getActivity(getApplicationContext(), 0, appIntent, 0));
            // A fixed id of 1 makes each repeated start replace the same notification rather than
            // add another.
            startForeground(1, builder.build());
        } else {
            // Below Android O the compat builder ignores the channel id, so no channel is created
            // here.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), "com.cyvilor.dialogsample.ANDROID");
            builder.setSmallIcon(R.drawable.icon_logo);
            builder.setContentTitle(getString(R.string.app_name));
            builder.setContentText(getString(R.string.text_background_service_tips));
            Intent appIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            appIntent.setData(Uri.parse("package:" + getPackageName()));
            appIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            builder.setContentIntent(PendingIntent.getActivity(getApplicationContext(), 0, appIntent, 0));
            startForeground(1, builder.build());
        }
        // START_STICKY asks the system to recreate the service after it is killed, calling this
        // method again with a null intent, which the code does not read.
        return Service.START_STICKY;
    }
}
