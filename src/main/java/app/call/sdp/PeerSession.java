package app.call.sdp;

import com.calls.client.sdk.rtc.SdpSetObserver;

import org.webrtc.PeerConnection;
import org.webrtc.SessionDescription;

/**
 * A peer connection of a call or of the gateway's connectivity check.
 */
public class PeerSession {
    public final SocketClient socketClient;
    public final PeerConnection.RTCConfiguration configuration;
    public final String id;
    public PeerConnection peerConnection;
    public AudioConstraints audioConstraints = new AudioConstraints();

    public PeerSession(SocketClient socketClient, PeerConnection.RTCConfiguration configuration, Object listener, String id) {
        this.socketClient = socketClient;
        this.configuration = configuration;
        this.id = id;
    }

    public void start() {
    }

    public void setRemoteDescription(SessionDescription sessionDescription, SdpSetObserver observer) {
    }

    public void setLocalDescription(SessionDescription sessionDescription, SdpSetObserver observer) {
    }

    public void createAnswer(SdpCreateObserver observer, boolean limitVideoReceive, boolean changeDtlsRole) {
    }

    public void close() {
    }
}
