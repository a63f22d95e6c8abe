package app.call.model;

import app.call.api.AudioReceiverKey;

/** A far-end audio track, by its track id. */
public class AudioTrack implements AudioReceiverKey {
    private final String id;

    public AudioTrack(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
