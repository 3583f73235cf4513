package com.rallavan.chat.webrtc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;

/**
 * Audio routing while a voice message plays. The sound goes to a wired headset when one is
 * plugged in; otherwise to the loudspeaker, or to the earpiece while the phone is held to the
 * ear (proximity sensor reports "near"). Every change of the selected device runs the
 * onStateChange callback. close() puts the audio mode and speakerphone back as they were.
 */
public class AppRTCAudioManager {

    public enum AudioDevice {
        SPEAKER_PHONE, WIRED_HEADSET, EARPIECE
    }

    private final Context context;
    private final Runnable onStateChange;
    private final boolean useProximitySensor;
    private final AudioManager audioManager;

    private boolean initialized;
    private int savedAudioMode;
    private boolean savedIsSpeakerPhoneOn;

    private AudioDevice defaultAudioDevice;
    private AudioDevice selectedAudioDevice;
    private boolean hasWiredHeadset;
    private boolean proximityNear;

    private SensorManager sensorManager;
    private Sensor proximitySensor;

    private final SensorEventListener proximityListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            // "Near" is any distance below the sensor's maximum range.
            proximityNear = event.values[0] < proximitySensor.getMaximumRange();
            updateAudioDevice();
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    private final BroadcastReceiver wiredHeadsetReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // state 1 = plugged, 0 = unplugged
            hasWiredHeadset = intent.getIntExtra("state", 0) == 1;
            updateAudioDevice();
        }
    };

    /**
     * @param onStateChange      run after each change of the selected device
     * @param useProximitySensor switch from loudspeaker to earpiece while the phone is at the ear
     */
    public static AppRTCAudioManager create(Context context, Runnable onStateChange, boolean useProximitySensor) {
        return new AppRTCAudioManager(context, onStateChange, useProximitySensor);
    }

    private AppRTCAudioManager(Context context, Runnable onStateChange, boolean useProximitySensor) {
        this.context = context.getApplicationContext();
        this.onStateChange = onStateChange;
        this.useProximitySensor = useProximitySensor;
        this.audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Starts routing. speakerPhone picks the loudspeaker as the default device, otherwise the
     * earpiece. Calling it again before close() does nothing.
     */
    public void init(boolean speakerPhone) {
        if (initialized) {
            return;
        }
        savedAudioMode = audioManager.getMode();
        savedIsSpeakerPhoneOn = audioManager.isSpeakerphoneOn();
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        defaultAudioDevice = speakerPhone ? AudioDevice.SPEAKER_PHONE : AudioDevice.EARPIECE;
        hasWiredHeadset = audioManager.isWiredHeadsetOn();
        if (useProximitySensor) {
            sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
            if (proximitySensor != null) {
                sensorManager.registerListener(proximityListener, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
        }
        // The sticky headset broadcast also arrives right away with the current state.
        context.registerReceiver(wiredHeadsetReceiver, new IntentFilter(Intent.ACTION_HEADSET_PLUG));
        initialized = true;
        selectedAudioDevice = null;
        updateAudioDevice();
    }

    public AudioDevice getSelectedAudioDevice() {
        return selectedAudioDevice;
    }

    /**
     * Stops listening and restores the audio settings saved by init.
     */
    public void close() {
        if (!initialized) {
            return;
        }
        context.unregisterReceiver(wiredHeadsetReceiver);
        if (proximitySensor != null) {
            sensorManager.unregisterListener(proximityListener);
        }
        audioManager.setSpeakerphoneOn(savedIsSpeakerPhoneOn);
        audioManager.setMode(savedAudioMode);
        initialized = false;
    }

    private void updateAudioDevice() {
        if (!initialized) {
            return;
        }
        AudioDevice device;
        if (hasWiredHeadset) {
            device = AudioDevice.WIRED_HEADSET;
        } else if (proximityNear) {
            device = AudioDevice.EARPIECE;
        } else {
            device = defaultAudioDevice;
        }
        if (device == selectedAudioDevice) {
            return;
        }
        selectedAudioDevice = device;
        audioManager.setSpeakerphoneOn(device == AudioDevice.SPEAKER_PHONE);
        onStateChange.run();
    }
}
