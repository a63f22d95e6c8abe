package c.i.a.c;

/** The camera manager. */
public interface CameraManager {
}
