package com.rallavan.chat.util;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Vibrator;

import com.rallavan.chat.ChatConstant;
import com.rallavan.chat.ChatSDK;

/**
 * Short alert for a new message or friend request, following the phone's ringer mode: the default
 * notification sound in normal mode, a short vibration in vibrate mode, nothing when silent. The
 * sound and the vibration can each be switched off with the RING_NOTIFY and VIBRATION_NOTIFY
 * preferences; both are on while unset.
 */
public class ChatAlertUtil {

    private static final long VIBRATE_MILLIS = 300;

    public static void alert() {
        Context context = ChatSDK.getContext();
        android.media.AudioManager am = (android.media.AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (am == null) {
            return;
        }
        switch (am.getRingerMode()) {
            case android.media.AudioManager.RINGER_MODE_NORMAL:
                if (ChatSPUtil.getInstance().getBoolean(ChatConstant.RING_NOTIFY, true)) {
                    Ringtone ringtone = RingtoneManager.getRingtone(context,
                            RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
                    if (ringtone != null) {
                        ringtone.play();
                    }
                }
                break;
            case android.media.AudioManager.RINGER_MODE_VIBRATE:
                if (ChatSPUtil.getInstance().getBoolean(ChatConstant.VIBRATION_NOTIFY, true)) {
                    Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                    if (vibrator != null) {
                        vibrator.vibrate(VIBRATE_MILLIS);
                    }
                }
                break;
            default:
                break;
        }
    }
}
