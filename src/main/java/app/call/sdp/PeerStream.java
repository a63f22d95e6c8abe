package app.call.sdp;

import java.util.UUID;

import org.webrtc.AudioSource;
import org.webrtc.AudioTrack;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnectionFactory;

/** The local media stream: its audio source and track. */
public class PeerStream {
    public final String id = UUID.randomUUID().toString();
    public final MediaStream stream;
    public final AudioSource audioSource;
    public final AudioTrack audioTrack;

    public PeerStream(PeerConnectionFactory factory, MediaConstraints audioConstraints, boolean audioEnabled) {
        stream = factory.createLocalMediaStream(id);
        audioSource = factory.createAudioSource(audioConstraints);
        audioTrack = factory.createAudioTrack(UUID.randomUUID().toString(), audioSource);
        audioTrack.setEnabled(audioEnabled);
        stream.addTrack(audioTrack);
    }
}
