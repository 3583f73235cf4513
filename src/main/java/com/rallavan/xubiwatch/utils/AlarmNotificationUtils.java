/*
 * Builds and posts alarm notifications: on Android 8.0 and above it uses the platform
 * Notification.Builder on the "alarm" channel, and below that it uses NotificationCompat.Builder.
 * The caller constructs it with a Context, which registers the channel on 8.0+. The caller then
 * chains setters that only store options in fields, and finally calls getNotification,
 * sendNotification or sendNotificationCompat. Every build reads the stored fields, so options stay
 * in force for later calls on the same instance until changed. After each build, any stored flags
 * are ORed into the notification, and posting goes through one lazily fetched NotificationManager.
 */
package com.rallavan.xubiwatch.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

public class AlarmNotificationUtils extends ContextWrapper {
    public static final String CHANNEL_ID = "alarm";
    private static final String CHANNEL_NAME = "报警通知";
    /**
     * Zero, null and empty values in these fields mean unset, and the builders skip them; ongoing
     * and onlyAlertOnce are always applied, and so is priority on the 8.0+ platform path.
     */
    private boolean ongoing = false;
    private RemoteViews remoteViews = null;
    private PendingIntent intent = null;
    private String ticker = "";
    private int priority = 0;
    private boolean onlyAlertOnce = false;
    private long when = 0;
    private Uri sound = null;
    /**
     * Stays null until setFlags is called; the values are ORed into Notification.flags after the
     * build, never passed to a builder.
     */
    private int[] flags;
    private int defaults = 0;
    private long[] pattern = null;
    /**
     * Cached by getManager on first use and reused for channel creation, notify and cancelAll.
     */
    private NotificationManager mManager;

    public AlarmNotificationUtils(Context context) {
        super(context);
        // Channels exist only from API 26, so older versions instead rely on the per-notification
        // priority set in getNotificationCompat.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            createNotificationChannel();
    }

    private void createNotificationChannel() {
        // High importance lets notifications on this channel make sound and appear as heads-up
        // alerts; on 8.0+ the system uses this instead of the builder priority.
        NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
        channel.canBypassDnd();//可否绕过，请勿打扰模式
        channel.enableLights(true);//闪光
        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        channel.setLightColor(Color.RED);//指定闪光是的灯光颜色
        channel.canShowBadge(); //桌面launcher消息角标
        channel.enableVibration(true);
        channel.getAudioAttributes(); //获取系统通知响铃声音配置
        channel.getGroup(); //获取通知渠道组
        channel.setBypassDnd(true); //设置可绕过,请勿打扰模式.
        // The pattern alternates off and on durations in milliseconds: wait 100, vibrate 100, then
        // pause 400.
        channel.setVibrationPattern(new long[]{100, 100, 400}); //设置震动模式
        channel.shouldShowLights();
        channel.setSound(Uri.parse("android.resource://"+ getPackageName() +"/2131689472"), new AudioAttributes.Builder() //此处的value为raw中的资源,获取uri用于了自定义铃声.
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .setUsage(AudioAttributes.USAGE_NOTIFICATION).build());//设置音频流的合适属性
        // Android keeps a channel's sound, vibration and light settings from its first creation,
        // so edits above do not reach installs that already have the "alarm" channel.
        getManager().createNotificationChannel(channel);
    }

    public NotificationManager getManager() {
        if (mManager == null) {
            mManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return mManager;
    }

    //清除所有通知
    public void clearNotification() {
        // Cancels every notification this app has posted, not only the alarm ones.
        getManager().cancelAll();
    }

    //获取通知Notification对象
    public Notification getNotification(String title, String text, int smallIcon) {
        Notification notification;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Notification.Builder builder = getChannelNotification(title, text, smallIcon);
            notification = builder.build();
        } else {
            NotificationCompat.Builder builder = getNotificationCompat(title, text, smallIcon);
            notification = builder.build();
        }
        // ORing after build adds bits on top of whatever the builder set; for example, flags of
        // FLAG_INSISTENT and FLAG_NO_CLEAR set both bits together.
        if (flags != null && flags.length > 0) {
            for (int i = 0; i < flags.length; i++)
                notification.flags |= flags[i];
        }
        return notification;
    }

    /*
     * module: 通知管理模块(通道id支持版本8.0以上，保持原有的Notification.Builder不变，向上兼容)
     */
    public void sendNotification(int notifyId, String title, String text, int smallIcon) {
        Notification notification;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Notification.Builder builder = getChannelNotification(title, text, smallIcon);
            notification = builder.build();
        } else {
            NotificationCompat.Builder builder = getNotificationCompat(title, text, smallIcon);
            notification = builder.build();
        }
        if (flags != null && flags.length > 0) {
            for (int i = 0; i < flags.length; i++)
                notification.flags |= flags[i];
        }
        // Posting with a notifyId that is already showing replaces that notification instead of
        // adding a second one.
        getManager().notify(notifyId, notification);
    }

    /**
     * Always takes the compat path whatever the version; on 8.0+ the compat builder is still bound
     * to CHANNEL_ID.
     */
    public void sendNotificationCompat(int notifyId, String title, String text, int smallIcon) {
        NotificationCompat.Builder builder = getNotificationCompat(title, text, smallIcon);
        Notification notification = builder.build();
        if (flags != null && flags.length > 0) {
            for (int i = 0; i < flags.length; i++)
                notification.flags |= flags[i];
        }
        getManager().notify(notifyId, notification);
    }

    private NotificationCompat.Builder getNotificationCompat(String title, String text, int smallIcon) {
        NotificationCompat.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // With a channel id, the channel's importance decides alerting and any priority set
            // below is ignored by the system.
            builder = new NotificationCompat.Builder(getApplicationContext(), CHANNEL_ID);
        } else {
            builder = new NotificationCompat.Builder(getApplicationContext());
            // Without channels, maximum priority is what lets the alarm alert prominently on these
            // versions.
            builder.setPriority(NotificationCompat.PRIORITY_MAX);
        }
        builder.setContentTitle(title);
        builder.setContentText(text);
        builder.setSmallIcon(smallIcon);
        // A value of 0 means unset, so below 8.0 the maximum priority set above is kept.
        if (priority != 0)
            builder.setPriority(priority);
        builder.setOnlyAlertOnce(onlyAlertOnce);
        builder.setOngoing(ongoing);
        if (remoteViews != null)
            builder.setContent(remoteViews);  // 设置自定义Notification 布局
        if (intent != null) {
            // Public visibility and the message category are set only when a content intent was
            // supplied; otherwise the builder defaults remain.
            builder.setContentIntent(intent);  // 设置PendingIntent 此PendingIntent将在用户选择NTF时发送
            builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC); //表示在所有情况下都显示，并忽略其他[隐私设置]（仅Android 5.0+）。
            builder.setCategory("msg"); //构建通知的类别。对拥有DND功能的设备而言
        }
        if (ticker != null && ticker.length() > 0)
            builder.setTicker(ticker);
        if (when != 0)
            builder.setWhen(when);
        if (sound != null)
            builder.setSound(sound);
        if (defaults != 0)
            builder.setDefaults(defaults);
        if (pattern != null)
            builder.setVibrate(pattern);
        // Every notification from this path is dismissed when tapped, even if setOngoing(true) was
        // used.
        builder.setAutoCancel(true);//点击通知后通知自动消失
        return builder;
    }

    private Notification.Builder getChannelNotification(String title, String text, int smallIcon) {
        // Unlike the compat path, priority is passed even when 0, which equals PRIORITY_DEFAULT,
        // and no visibility or category is set.
        Notification.Builder notification = new Notification.Builder(getApplicationContext(), CHANNEL_ID)
                .setContentTitle(title)
                .setContentText(text)
                .setSmallIcon(smallIcon)
                .setOngoing(ongoing) //不清除按钮
                .setPriority(priority)
                .setOnlyAlertOnce(onlyAlertOnce)
                .setAutoCancel(true);//点击通知后通知自动消失
        if (remoteViews != null)
            notification.setContent(remoteViews);
        if (intent != null)
            notification.setContentIntent(intent);
        if (ticker != null && ticker.length() > 0)
            notification.setTicker(ticker);
        if (when != 0)
            notification.setWhen(when);
        if (sound != null)
            notification.setSound(sound);
        if (defaults != 0)
            notification.setDefaults(defaults);
        if (pattern != null)
            notification.setVibrate(pattern);
        return notification;
    }

    /**
     * Each setter only records its value and returns this for chaining; nothing is applied until
     * the next build.
     */
    public AlarmNotificationUtils setOngoing(boolean ongoing) {
        this.ongoing = ongoing;
        return this;
    }

    public AlarmNotificationUtils setContent(RemoteViews remoteViews) {
        this.remoteViews = remoteViews;
        return this;
    }

    public AlarmNotificationUtils setContentIntent(PendingIntent intent) {
        this.intent = intent;
        return this;
    }

    /**
     * A null or empty ticker is skipped at build time.
     */
    public AlarmNotificationUtils setTicker(String ticker) {
        this.ticker = ticker;
        return this;
    }

    public AlarmNotificationUtils setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public AlarmNotificationUtils setOnlyAlertOnce(boolean onlyAlertOnce) {
        this.onlyAlertOnce = onlyAlertOnce;
        return this;
    }

    public AlarmNotificationUtils setWhen(long when) {
        this.when = when;
        return this;
    }

    public AlarmNotificationUtils setSound(Uri sound) {
        this.sound = sound;
        return this;
    }

    public AlarmNotificationUtils setDefaults(int defaults) {
        this.defaults = defaults;
        return this;
    }

    /**
     * A null pattern leaves vibration to the defaults or to the channel.
     */
    public AlarmNotificationUtils setVibrate(long[] pattern) {
        this.pattern = pattern;
        return this;
    }

    /**
     * Calling with no arguments stores an empty array, so no extra flags are ORed in.
     */
    public AlarmNotificationUtils setFlags(int... flags) {
        this.flags = flags;
        return this;
    }
}
