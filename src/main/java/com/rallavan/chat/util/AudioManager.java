package com.rallavan.chat.util;

import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;

/**
 * Records voice messages as AMR files into one folder. prepareAudio starts a new recording and
 * calls AudioStageListener.wellPrepared once the recorder runs; release stops it and keeps the
 * file; cancel stops it and deletes the file.
 */
public class AudioManager {

    private static volatile AudioManager mInstance;

    private MediaRecorder mMediaRecorder;
    private String mDir;
    private String mCurrentFilePath;
    private AudioStageListener mListener;

    /**
     * Called once the recorder has started.
     */
    public interface AudioStageListener {
        void wellPrepared();
    }

    private AudioManager(String dir) {
        mDir = dir;
    }

    /**
     * One recorder for the app. The folder given on the first call is kept.
     */
    public static AudioManager getInstance(String dir) {
        if (mInstance == null) {
            synchronized (AudioManager.class) {
                if (mInstance == null) {
                    mInstance = new AudioManager(dir);
                }
            }
        }
        return mInstance;
    }

    public void setOnAudioStageListener(AudioStageListener listener) {
        mListener = listener;
    }

    /**
     * Starts recording into a new file <dir>/<millis>.amr. A recorder that cannot start leaves no
     * recording and no listener call.
     */
    public void prepareAudio() {
        release();
        File dir = new File(mDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, System.currentTimeMillis() + ".amr");
        mCurrentFilePath = file.getAbsolutePath();
        MediaRecorder recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(mCurrentFilePath);
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            recorder.release();
            file.delete();
            mCurrentFilePath = null;
            return;
        }
        mMediaRecorder = recorder;
        if (mListener != null) {
            mListener.wellPrepared();
        }
    }

    /**
     * Stops the recording and keeps the file. Does nothing when no recording runs.
     */
    public void release() {
        if (mMediaRecorder == null) {
            return;
        }
        try {
            mMediaRecorder.stop();
        } catch (RuntimeException e) {
            // stop() throws when nothing was recorded yet; the file is then unusable.
            e.printStackTrace();
        }
        mMediaRecorder.release();
        mMediaRecorder = null;
    }

    /**
     * Stops the recording and deletes its file.
     */
    public void cancel() {
        release();
        if (mCurrentFilePath != null) {
            new File(mCurrentFilePath).delete();
            mCurrentFilePath = null;
        }
    }

    /**
     * Path of the latest recording, still valid after release; null after cancel.
     */
    public String getCurrentFilePath() {
        return mCurrentFilePath;
    }
}
