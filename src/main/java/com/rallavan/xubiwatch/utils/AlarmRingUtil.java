/*
 * Sounds the alarm ringtone and a short vibration, following two saved preferences, and ignores
 * calls that come within two seconds of the last alert. The state is static: one MediaPlayer and
 * the time of the last alert. alert calls stop before creating a player, so at most one sound
 * plays.
 */
package com.rallavan.xubiwatch.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Vibrator;

import com.pridevex.base.utils.AppDataSPUtil;
import com.rallavan.xubiwatch.BaseApp;
import com.rallavan.xubiwatch.R;

public class AlarmRingUtil {

    /**
     * Updated only when an alert actually fires, so suppressed calls do not extend the quiet
     * window.
     */
    private static long lastRingTime = 0;
    private static MediaPlayer mediaPlayer;

    /**
     * 报警
     */
    public static void alert(boolean loop) {
        boolean vibrateFlag = AppDataSPUtil.getInstance().getBoolean("SP_VIBRATE");
        boolean mute = AppDataSPUtil.getInstance().getBoolean("SP_MUTE");
        if (!vibrateFlag && mute)//不震动，不响铃
            return ;
        long nowTime = System.currentTimeMillis();
        // Example: an alert at 10000 ms, then a call at 11500 gives a gap of 1500, which is not
        // above 2000, so it is skipped; a call at 12100 fires.
        if (nowTime - lastRingTime > 2000) {//无论如何只会每2S响一次，解决多个重复警报
            // Releases any earlier player, including a looping one, before a new one is created.
            stop();
            //响
            if(!mute){
                mediaPlayer = MediaPlayer.create(BaseApp.getContext(), R.raw.alarm);
                if (null != mediaPlayer) {
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    // With loop true, the sound plays until stop is called.
                    mediaPlayer.setLooping(loop);
                    if (!mediaPlayer.isPlaying()){//播放
                        mediaPlayer.start();
                    }
                }
            }
            if (vibrateFlag){//震动
                Vibrator vibrator = (Vibrator) BaseApp.getContext().getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.vibrate(300);//震动0.3S
            }
            // Also set when only vibration happened.
            lastRingTime = nowTime;//赋值
        }
    }

    /**
     * 停止响铃
     */
    public static void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
