package c.i.a.c;

/** Audio output devices. */
public enum a_2 {
    EARPIECE, SPEAKER, WIRED_HEADSET, BLUETOOTH, NONE
}
