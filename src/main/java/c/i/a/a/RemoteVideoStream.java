package c.i.a.a;

/** A remote video stream of an endpoint. */
public interface RemoteVideoStream extends CallVideoStream {
}
