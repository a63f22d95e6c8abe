package app.call.sdp;

import app.api.MediaType;
import app.call.api.OutboundStreamKey;

/** A local video stream that is sent. */
public class VideoTrackKey implements OutboundStreamKey {
    public final VideoStream stream;

    public VideoTrackKey(VideoStream stream) {
        this.stream = stream;
    }

    public boolean isValid() {
        return stream.created && stream.track != null;
    }

    public String getId() {
        return stream.track.id();
    }

    @Override
    public MediaType getMediaType() {
        return stream.mediaType;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof VideoTrackKey && ((VideoTrackKey) other).stream == stream;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(stream);
    }
}
