/*
 * Plays the incoming-call alert according to the phone's ringer mode, and stops it. startMusic
 * first stops any running alert. It then loops vibration in vibrate mode, loops the ring tone in
 * normal mode, and plays nothing in silent mode. Both methods share the static player, vibrator
 * and isPlaying flag and are synchronized on the class.
 */
package com.rallavan.xubiwatch.code.chat;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Vibrator;

import com.rallavan.xubiwatch.BaseApp;
import com.rallavan.xubiwatch.R;

public class ChatTips {

    private static MediaPlayer mediaPlayer;
    /**
     * Set before the ringer mode is checked, so it is true even in silent mode; stopMusic only
     * uses it to skip work when nothing was started.
     */
    private static boolean isPlaying;           // 是否正在播放
    private static Vibrator mVibrator;

    public synchronized static void startMusic() {
        AudioManager am = (AudioManager) BaseApp.getContext().getSystemService(Context.AUDIO_SERVICE);
        if (am == null) {
            return;
        }
        stopMusic();
        isPlaying = true;
        switch (am.getRingerMode()) {
            case AudioManager.RINGER_MODE_SILENT:
                break;
            case AudioManager.RINGER_MODE_VIBRATE:
                // Waits 1000 ms, then vibrates 1400 ms; repeat index 0 loops the pattern until
                // cancel.
                long[] pattern = {1000, 1400};
                mVibrator = (Vibrator) BaseApp.getContext().getSystemService(Context.VIBRATOR_SERVICE);
                if (mVibrator != null) {
                    mVibrator.vibrate(pattern, 0); // 0 表示从下标0开始循环振动
                }
                break;
            case AudioManager.RINGER_MODE_NORMAL:
                mediaPlayer = MediaPlayer.create(BaseApp.getContext(), R.raw.phonering_prompt_tone);
                if (mediaPlayer == null) {
                    return;
                }
                // The ring tone uses the media stream, so its volume follows the media volume.
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.setLooping(true);
                if (!mediaPlayer.isPlaying()) {
                    mediaPlayer.start();
                }
                break;
        }
    }

    public synchronized static void stopMusic() {
        if (!isPlaying) {
            return;
        }
        isPlaying = false;
        if (mVibrator != null) {
            mVibrator.cancel();
        }
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

}
