package c.i.a.c;

/** The audio device manager. */
public interface AudioDeviceManager {
}
