/*
 * Posts a high-priority notification on one shared channel that launches the given intent when
 * tapped, and cancels a notification by id. The same id keys both the notification and its
 * PendingIntent, so posting again with an id replaces the earlier notice, and clearNotification
 * with that id removes it.
 */
package com.rallavan.xubiwatch.code.chat.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.rallavan.xubiwatch.R;

/**
 * Chat notifications that open a screen when tapped, e.g. the incoming-call notice (call_id),
 * which the call screen clears again.
 */
public class NotificationUtil {
    public static final int call_id = 1001;
    private static final String CHANNEL_ID = "chat";
    private static final String CHANNEL_NAME = "聊天通知";

    public static void sendNotification(Context context, int id, Intent intent, String title, String content) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) return;
        // Channels exist only from Android 8.0; creating one again with the same id leaves its
        // importance unchanged, so running this before every notification is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_NAME,
                    NotificationManager.IMPORTANCE_HIGH));
        }
        // The intent is launched from the notification, outside any activity, so it needs a task
        // of its own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // FLAG_UPDATE_CURRENT puts the new intent's extras into a PendingIntent reused for the
        // same id; FLAG_IMMUTABLE is required when targeting Android 12 and later.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.app_launcher)
                .setContentTitle(title)
                .setContentText(content)
                .setTicker(content)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        manager.notify(id, builder.build());
    }

    public static void clearNotification(Context context, int id) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(id);
        }
    }
}
