package c.i.a.d.f0;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

import c.i.a.c.a_2;
import c.i.a.c.e_2;

/** The audio device manager over Android's AudioManager: lists the devices and selects one. */
public class k implements e_2 {
    private static k instance;
    private final Context context;
    private final AudioManager audioManager;
    private List<a_2> devices = new ArrayList<>();

    public k(Context context) {
        this.context = context;
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // A headset plugged in takes the audio; unplugged, the listeners choose again.
        BroadcastReceiver headsetReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context receiverContext, Intent intent) {
                if (a().contains(a_2.WIRED_HEADSET)) {
                    b(a_2.WIRED_HEADSET);
                }
            }
        };
        IntentFilter filter = new IntentFilter(AudioManager.ACTION_HEADSET_PLUG);
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(headsetReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(headsetReceiver, filter);
        }
    }

    public static synchronized k getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new k(context.getApplicationContext());
        }
        return instance;
    }

    /** The devices present now; listeners hear of a change. */
    public List<a_2> a() {
        List<a_2> present = new ArrayList<>();
        present.add(a_2.EARPIECE);
        present.add(a_2.SPEAKER);
        if (audioManager.isWiredHeadsetOn()) {
            present.add(a_2.WIRED_HEADSET);
        }
        if (audioManager.isBluetoothScoOn() || audioManager.isBluetoothA2dpOn()) {
            present.add(a_2.BLUETOOTH);
        }
        if (!present.equals(devices)) {
            devices = present;
            n.a().devicesChanged(new ArrayList<>(present));
        }
        return present;
    }

    /** Routes the call audio to the device. */
    public void b(a_2 device) {
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        audioManager.setSpeakerphoneOn(device == a_2.SPEAKER);
        audioManager.setBluetoothScoOn(device == a_2.BLUETOOTH);
        n.a().deviceChanged(device);
    }
}
