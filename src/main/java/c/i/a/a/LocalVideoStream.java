package c.i.a.a;

/** The local video stream of a call. */
public interface LocalVideoStream extends CallVideoStream {
}
