/*
 * Plays one audio file at a time through a single static MediaPlayer: each playSound call releases
 * the previous player, builds a new one, attaches the caller's listeners and prepares it
 * synchronously. release frees it and clears the field, after which isPlaying reports false.
 */
package com.rallavan.chat.util;

import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.IOException;

public class MediaPlayerManager {

    private static MediaPlayer mPlayer;

    public static void playSound(String path, MediaPlayer.OnPreparedListener mOnPreparedListener, MediaPlayer.OnCompletionListener  mOnCompletionListener, MediaPlayer.OnErrorListener onErrorListener) {
        release();
        // Always true here, because release has just cleared the field.
        if(mPlayer == null){
            mPlayer = new MediaPlayer();
            try {
                mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mPlayer.setOnErrorListener(onErrorListener);
                mPlayer.setOnCompletionListener(mOnCompletionListener);
                mPlayer.setOnPreparedListener(mOnPreparedListener);
                mPlayer.setDataSource(path);
                mPlayer.prepare();
            } catch (IllegalArgumentException | SecurityException | IOException | IllegalStateException e) {
                e.printStackTrace();
                if (onErrorListener != null) {
                    // Setup failures are reported through the caller's own error listener as
                    // MEDIA_ERROR_UNKNOWN with extra 0; the failed player stays in mPlayer until
                    // the next release.
                    onErrorListener.onError(mPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
                }
            }
        }
    }

    public static void release() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }

    public static boolean isPlaying() {
        return mPlayer != null && mPlayer.isPlaying();
    }
}
