/*
 * Reports the audio outputs present from AudioManager's state and routes call audio to one of
 * them; changes to the list and the chosen device are announced through the AudioHub singleton.
 * Each new instance registers a headset plug receiver that selects the wired headset whenever it
 * is present.
 */
package c.i.a.d.f0;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

import c.i.a.c.AudioDevice;
import c.i.a.c.AudioDeviceManager;

/** The audio device manager over Android's AudioManager: lists the devices and selects one. */
public class AudioDeviceManagerImpl implements AudioDeviceManager {
    /**
     * One instance at a time, replaced whenever a different application context asks.
     */
    private static AudioDeviceManagerImpl instance;
    private final Context context;
    private final AudioManager audioManager;
    private List<AudioDevice> devices = new ArrayList<>();

    public AudioDeviceManagerImpl(Context context) {
        this.context = context;
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // A headset plugged in takes the audio; unplugged, the listeners choose again.
        BroadcastReceiver headsetReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context receiverContext, Intent intent) {
                // Every plug broadcast re-reads the device list, announcing any change; only a
                // present headset is selected.
                if (getAudioDevices().contains(AudioDevice.WIRED_HEADSET)) {
                    selectAudioDevice(AudioDevice.WIRED_HEADSET);
                }
            }
        };
        IntentFilter filter = new IntentFilter(AudioManager.ACTION_HEADSET_PLUG);
        // The exported flag exists from Android 13; a receiver that is not exported still gets
        // this system broadcast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(headsetReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(headsetReceiver, filter);
        }
    }

    public static synchronized AudioDeviceManagerImpl getInstance(Context context) {
        // Compared by identity, so a different application context builds a new instance, which
        // registers its own receiver.
        if (instance == null || instance.context != context.getApplicationContext()) {
            // Holding the application context rather than an activity keeps the instance from
            // holding a destroyed activity.
            instance = new AudioDeviceManagerImpl(context.getApplicationContext());
        }
        return instance;
    }

    /** The devices present now; listeners hear of a change. */
    public List<AudioDevice> getAudioDevices() {
        List<AudioDevice> present = new ArrayList<>();
        // Earpiece and speaker are always listed, so the list is never empty; with a wired headset
        // and Bluetooth SCO on it reads [EARPIECE, SPEAKER, WIRED_HEADSET, BLUETOOTH].
        present.add(AudioDevice.EARPIECE);
        present.add(AudioDevice.SPEAKER);
        if (audioManager.isWiredHeadsetOn()) {
            present.add(AudioDevice.WIRED_HEADSET);
        }
        if (audioManager.isBluetoothScoOn() || audioManager.isBluetoothA2dpOn()) {
            present.add(AudioDevice.BLUETOOTH);
        }
        // Compared in order with the last list; only a change is announced, and listeners get a
        // copy, so their edits do not reach the stored list.
        if (!present.equals(devices)) {
            devices = present;
            AudioHub.getInstance().devicesChanged(new ArrayList<>(present));
        }
        return present;
    }

    /** Routes the call audio to the device. */
    public void selectAudioDevice(AudioDevice device) {
        // Communication mode first; then at most one of speakerphone and Bluetooth SCO stays on,
        // and earpiece, wired headset or NONE turn both off, leaving the system's default route.
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        audioManager.setSpeakerphoneOn(device == AudioDevice.SPEAKER);
        audioManager.setBluetoothScoOn(device == AudioDevice.BLUETOOTH);
        // Announced every time, whatever route the system ends up using.
        AudioHub.getInstance().deviceChanged(device);
    }
}
