package com.rallavan.chat.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.os.Build;

import androidx.core.app.NotificationCompat;

/**
 * Posts chat notifications (friend requests, remote measurement) on the "chat" channel. The
 * setters return this for chaining and apply to every later send of this instance.
 */
public class NotificationUtils extends ContextWrapper {
    private static final String CHANNEL_ID = "chat";
    private static final String CHANNEL_NAME = "聊天通知";

    private NotificationManager mManager;
    private PendingIntent intent;
    private int priority = NotificationCompat.PRIORITY_DEFAULT;
    private String ticker;
    private int[] flags;

    public NotificationUtils(Context context) {
        super(context);
        // Creating a channel that already exists changes nothing, so every instance may do it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
            channel.enableVibration(true);
            getManager().createNotificationChannel(channel);
        }
    }

    public NotificationManager getManager() {
        if (mManager == null) {
            mManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return mManager;
    }

    /**
     * Activity opened when the notification is tapped.
     */
    public NotificationUtils setContentIntent(PendingIntent intent) {
        this.intent = intent;
        return this;
    }

    public NotificationUtils setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public NotificationUtils setTicker(String ticker) {
        this.ticker = ticker;
        return this;
    }

    /**
     * Notification.flags bits added after build, e.g. FLAG_ONGOING_EVENT.
     */
    public NotificationUtils setFlags(int... flags) {
        this.flags = flags;
        return this;
    }

    /**
     * Posts under notifyId, replacing a notification already shown with that id.
     */
    public void sendNotification(int notifyId, String title, String text, int smallIcon) {
        getManager().notify(notifyId, build(title, text, smallIcon, null));
    }

    /**
     * Same as sendNotification, with a large icon beside the text (may be null).
     */
    public void sendNotificationCompat(int notifyId, String title, String text, int smallIcon, Bitmap largeIcon) {
        getManager().notify(notifyId, build(title, text, smallIcon, largeIcon));
    }

    private Notification build(String title, String text, int smallIcon, Bitmap largeIcon) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), CHANNEL_ID)
                .setContentTitle(title)
                .setContentText(text)
                .setSmallIcon(smallIcon)
                .setPriority(priority)
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setAutoCancel(true);
        if (largeIcon != null) {
            builder.setLargeIcon(largeIcon);
        }
        if (intent != null) {
            builder.setContentIntent(intent);
        }
        if (ticker != null) {
            builder.setTicker(ticker);
        }
        Notification notification = builder.build();
        if (flags != null) {
            for (int flag : flags) {
                notification.flags |= flag;
            }
        }
        return notification;
    }
}
