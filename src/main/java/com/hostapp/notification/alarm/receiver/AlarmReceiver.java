/*
 * Pulls a string out of the broadcast's extras and posts it as an auto-cancelling notification
 * titled with the app name. On Android 8 and later it first creates the channel the notification
 * needs.
 */
package com.hostapp.notification.alarm.receiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.jallezo.holahola.R;

/** Shows the message a scheduled alarm hands over as a notification. */
public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The scheduler hands the message as the intent's only extra.
        String message = null;
        Bundle extras = intent.getExtras();
        if (extras != null) {
            // With several extras, the last key iterated wins, and Bundle key order is not
            // defined. getString gives null for a value that is not a string.
            for (String key : extras.keySet()) {
                message = extras.getString(key);
            }
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists does not add another, so doing this on
            // every alarm is harmless.
            manager.createNotificationChannel(new NotificationChannel("alarm", context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, "alarm");
        } else {
            builder = new Notification.Builder(context);
        }
        // Using the current time as the id keeps each alarm's notification separate instead of
        // replacing the last one. The cast keeps only the low 32 bits.
        manager.notify((int) System.currentTimeMillis(), builder
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(message)
                .setAutoCancel(true)
                .build());
    }
}
