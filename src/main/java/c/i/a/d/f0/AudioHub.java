/*
 * Process-wide singleton holding the active audio device and its listeners; the device manager
 * calls the package-private methods to record a change and pass it on.
 */
package c.i.a.d.f0;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import c.i.a.c.AudioDevice;
import c.i.a.c.AudioDeviceListener;

/** The audio hub: the active audio device and who listens to device changes. */
public class AudioHub {
    private static AudioHub instance;

    /**
     * Copy-on-write lets listeners be added or removed while a notification loop runs.
     */
    public final List<AudioDeviceListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Earpiece until a device is selected.
     */
    public AudioDevice activeDevice = AudioDevice.EARPIECE;

    public static synchronized AudioHub getInstance() {
        if (instance == null) {
            instance = new AudioHub();
        }
        return instance;
    }

    /**
     * Set before the listeners run, so they read the new device.
     */
    void deviceChanged(AudioDevice device) {
        activeDevice = device;
        for (AudioDeviceListener listener : listeners) {
            listener.onAudioDeviceChanged(device);
        }
    }

    void devicesChanged(List<AudioDevice> devices) {
        for (AudioDeviceListener listener : listeners) {
            listener.onAudioDeviceListChanged(devices);
        }
    }
}
