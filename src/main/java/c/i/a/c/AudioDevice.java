package c.i.a.c;

/** Audio output devices. */
public enum AudioDevice {
    EARPIECE, SPEAKER, WIRED_HEADSET, BLUETOOTH, NONE
}
