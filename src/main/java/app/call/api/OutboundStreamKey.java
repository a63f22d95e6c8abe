package app.call.api;

import app.api.MediaType;

/** A local video stream that is sent. */
public interface OutboundStreamKey {
    MediaType getMediaType();
}
