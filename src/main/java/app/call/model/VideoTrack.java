package app.call.model;

import app.call.api.VideoReceiverKey;

/** A far-end video track, by its track id. */
public class VideoTrack implements VideoReceiverKey {
    private final String id;

    public VideoTrack(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
