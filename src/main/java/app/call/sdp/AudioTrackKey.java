/*
 * Wraps a local audio track so it can key maps by the track's identity. equals and hashCode both
 * use the wrapped reference, never its id.
 */
package app.call.sdp;

import org.webrtc.MediaStreamTrack;

/** A local audio track that is sent. */
public class AudioTrackKey {
    public final MediaStreamTrack track;

    public AudioTrackKey(MediaStreamTrack track) {
        this.track = track;
    }

    public boolean isValid() {
        return track != null;
    }

    public String getId() {
        // Throws a NullPointerException when isValid is false.
        return track.id();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof AudioTrackKey && ((AudioTrackKey) other).track == track;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(track);
    }
}
