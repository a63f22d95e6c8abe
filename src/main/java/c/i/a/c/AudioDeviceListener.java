package c.i.a.c;

import java.util.List;

/** Audio device events: the list of devices changed, the active device changed. */
public interface AudioDeviceListener {
    void onAudioDeviceListChanged(List<AudioDevice> devices);

    void onAudioDeviceChanged(AudioDevice device);
}
