// Stand-in for the WebRTC library (org.webrtc), which cannot run here: only the members the app calls.
// The peer connection writes offers and answers from its transceivers and tracks, applies the
// descriptions it is given, and reports signaling and ICE state to its observer (no media flows).
package org.webrtc;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class PeerConnection {
    public enum IceConnectionState { NEW, CHECKING, CONNECTED, COMPLETED, FAILED, DISCONNECTED, CLOSED }

    public enum IceGatheringState { NEW, GATHERING, COMPLETE }

    public enum PeerConnectionState { NEW, CONNECTING, CONNECTED, DISCONNECTED, FAILED, CLOSED }

    public enum SignalingState { STABLE, HAVE_LOCAL_OFFER, HAVE_LOCAL_PRANSWER, HAVE_REMOTE_OFFER, HAVE_REMOTE_PRANSWER, CLOSED }

    public enum TcpCandidatePolicy { ENABLED, DISABLED }

    public enum BundlePolicy { BALANCED, MAXBUNDLE, MAXCOMPAT }

    public enum RtcpMuxPolicy { NEGOTIATE, REQUIRE }

    public enum ContinualGatheringPolicy { GATHER_ONCE, GATHER_CONTINUALLY }

    public enum KeyType { RSA, ECDSA }

    public enum SdpSemantics { PLAN_B, UNIFIED_PLAN }

    public static class IceServer {
        public final List<String> urls;
        public final String username;
        public final String password;

        public IceServer(String uri, String username, String password) {
            this.urls = Collections.singletonList(uri);
            this.username = username;
            this.password = password;
        }
    }

    public static class RTCConfiguration {
        public List<IceServer> iceServers;
        public TcpCandidatePolicy tcpCandidatePolicy = TcpCandidatePolicy.ENABLED;
        public BundlePolicy bundlePolicy = BundlePolicy.BALANCED;
        public RtcpMuxPolicy rtcpMuxPolicy = RtcpMuxPolicy.REQUIRE;
        public ContinualGatheringPolicy continualGatheringPolicy = ContinualGatheringPolicy.GATHER_ONCE;
        public KeyType keyType = KeyType.ECDSA;
        public SdpSemantics sdpSemantics = SdpSemantics.UNIFIED_PLAN;

        public RTCConfiguration(List<IceServer> iceServers) {
            this.iceServers = iceServers;
        }
    }

    public interface Observer {
        void onSignalingChange(SignalingState newState);

        void onIceConnectionChange(IceConnectionState newState);

        void onIceConnectionReceivingChange(boolean receiving);

        void onIceGatheringChange(IceGatheringState newState);

        void onIceCandidate(IceCandidate candidate);

        void onAddTrack(RtpReceiver receiver, MediaStream[] mediaStreams);

        default void onConnectionChange(PeerConnectionState newState) {
        }
    }

    private static final Random random = new Random();

    private final RTCConfiguration configuration;
    private final Observer observer;
    final List<RtpTransceiver> transceivers = new ArrayList<>();
    private SessionDescription localDescription;
    private SessionDescription remoteDescription;
    private SignalingState signalingState = SignalingState.STABLE;
    IceConnectionState iceConnectionState = IceConnectionState.NEW;
    private String iceUfrag = randomToken(4);
    private boolean iceRestart;
    private String connectedUfrag;
    private final long sessionId = Math.abs(random.nextLong());
    private int sessionVersion = 1;
    private final int port = 40000 + random.nextInt(20000);
    private int nextMid;
    long connectedAtMs;
    Integer maxBitrateBps;
    // Network and far-end conditions the stats report (settable, as a network would change them).
    public volatile double packetLoss;
    public volatile double roundTripTime = 0.05;
    public volatile double remoteAudioLevel = 0.1;
    public volatile double encoderScale = 1.0;

    PeerConnection(RTCConfiguration configuration, Observer observer) {
        this.configuration = configuration;
        this.observer = observer;
    }

    private static String randomToken(int length) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append("abcdefghijklmnopqrstuvwxyz0123456789".charAt(random.nextInt(36)));
        }
        return sb.toString();
    }

    private void post(Runnable runnable) {
        PeerConnectionFactory.signalingThread.execute(runnable);
    }

    public synchronized List<RtpTransceiver> getTransceivers() {
        return new ArrayList<>(transceivers);
    }

    public synchronized RtpTransceiver addTransceiver(MediaStreamTrack track, RtpTransceiver.RtpTransceiverInit init) {
        MediaStreamTrack.MediaType type = track instanceof AudioTrack
                ? MediaStreamTrack.MediaType.MEDIA_TYPE_AUDIO : MediaStreamTrack.MediaType.MEDIA_TYPE_VIDEO;
        RtpTransceiver transceiver = addTransceiver(type, init);
        transceiver.sender.track = track;
        return transceiver;
    }

    public synchronized RtpTransceiver addTransceiver(MediaStreamTrack.MediaType mediaType, RtpTransceiver.RtpTransceiverInit init) {
        RtpTransceiver transceiver = new RtpTransceiver(mediaType, init.direction, randomToken(8));
        transceiver.sender.streamIds = new ArrayList<>(init.streamIds);
        transceiver.sender.parameters.encodings.addAll(init.sendEncodings);
        transceivers.add(transceiver);
        return transceiver;
    }

    public synchronized SessionDescription getLocalDescription() {
        return localDescription;
    }

    public synchronized SessionDescription getRemoteDescription() {
        return remoteDescription;
    }

    public synchronized SignalingState signalingState() {
        return signalingState;
    }

    public synchronized IceConnectionState iceConnectionState() {
        return iceConnectionState;
    }

    public synchronized boolean setBitrate(Integer min, Integer current, Integer max) {
        // In this stub only the maximum is kept; min and current are ignored.
        maxBitrateBps = max;
        return true;
    }

    /** The next offer carries new ICE credentials. */
    public synchronized void restartIce() {
        // Unlike WebRTC, no renegotiation-needed event is raised; the flag only makes the next
        // createOffer use fresh ICE credentials.
        iceRestart = true;
    }

    public synchronized boolean addIceCandidate(IceCandidate candidate) {
        // Candidates are dropped in this stub: it only reports whether a remote description is
        // set, and ICE connects from the descriptions alone rather than from added candidates as
        // in WebRTC.
        return remoteDescription != null;
    }

    public void createOffer(SdpObserver sdpObserver, MediaConstraints constraints) {
        SessionDescription offer;
        synchronized (this) {
            if (signalingState == SignalingState.CLOSED) {
                post(() -> sdpObserver.onCreateFailure("CreateOffer called when PeerConnection is closed."));
                return;
            }
            for (MediaConstraints.KeyValuePair pair : constraints == null ? Collections.<MediaConstraints.KeyValuePair>emptyList() : constraints.mandatory) {
                if (pair.getKey().equals("IceRestart") && pair.getValue().equals("true")) {
                    iceRestart = true;
                }
            }
            if (iceRestart) {
                iceRestart = false;
                iceUfrag = randomToken(4);
            }
            for (RtpTransceiver transceiver : transceivers) {
                if (!transceiver.stopped && transceiver.mid == null) {
                    transceiver.mid = String.valueOf(nextMid++);
                }
            }
            StringBuilder sb = header();
            for (RtpTransceiver transceiver : transceivers) {
                if (!transceiver.stopped) {
                    section(sb, transceiver, transceiver.direction, "actpass");
                }
            }
            offer = new SessionDescription(SessionDescription.Type.OFFER, sb.toString());
        }
        post(() -> sdpObserver.onCreateSuccess(offer));
    }

    public void createAnswer(SdpObserver sdpObserver, MediaConstraints constraints) {
        SessionDescription answer = null;
        synchronized (this) {
            if (remoteDescription != null && remoteDescription.type == SessionDescription.Type.OFFER
                    && signalingState == SignalingState.HAVE_REMOTE_OFFER) {
                StringBuilder sb = header();
                for (Map.Entry<String, String[]> remote : sections(remoteDescription.description).entrySet()) {
                    RtpTransceiver transceiver = byMid(remote.getKey());
                    RtpTransceiver.RtpTransceiverDirection offered = direction(remote.getValue());
                    section(sb, transceiver, RtpTransceiver.RtpTransceiverDirection.of(
                            transceiver.direction.sends() && offered.receives(),
                            transceiver.direction.receives() && offered.sends()), "active");
                }
                answer = new SessionDescription(SessionDescription.Type.ANSWER, sb.toString());
            }
        }
        SessionDescription created = answer;
        post(() -> {
            if (created == null) {
                sdpObserver.onCreateFailure("CreateAnswer can't be called before SetRemoteDescription.");
            } else {
                sdpObserver.onCreateSuccess(created);
            }
        });
    }

    public void setLocalDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        String error = apply(sdp, true);
        post(() -> {
            if (error != null) {
                sdpObserver.onSetFailure(error);
            } else {
                sdpObserver.onSetSuccess();
            }
        });
    }

    public void setRemoteDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        String error = apply(sdp, false);
        post(() -> {
            if (error != null) {
                sdpObserver.onSetFailure(error);
            } else {
                sdpObserver.onSetSuccess();
            }
        });
    }

    private synchronized String apply(SessionDescription sdp, boolean local) {
        if (sdp == null || sdp.description == null || !sdp.description.startsWith("v=0")) {
            return "Failed to parse SessionDescription.";
        }
        if (signalingState == SignalingState.CLOSED) {
            return "Called in wrong state: closed";
        }
        Map<String, String[]> sections = sections(sdp.description);
        if (sdp.type == SessionDescription.Type.OFFER) {
            if (signalingState != SignalingState.STABLE) {
                return "Called in wrong state: " + signalingState;
            }
            if (!local) {
                for (Map.Entry<String, String[]> remote : sections.entrySet()) {
                    if (byMid(remote.getKey()) == null) {
                        attach(remote.getKey(), remote.getValue()[0].startsWith("m=audio")
                                ? MediaStreamTrack.MediaType.MEDIA_TYPE_AUDIO : MediaStreamTrack.MediaType.MEDIA_TYPE_VIDEO);
                    }
                }
            }
            signalingState = local ? SignalingState.HAVE_LOCAL_OFFER : SignalingState.HAVE_REMOTE_OFFER;
        } else {
            if (signalingState != (local ? SignalingState.HAVE_REMOTE_OFFER : SignalingState.HAVE_LOCAL_OFFER)) {
                return "Called in wrong state: " + signalingState;
            }
            for (Map.Entry<String, String[]> answered : sections.entrySet()) {
                RtpTransceiver transceiver = byMid(answered.getKey());
                if (transceiver == null) {
                    return "The order of m-lines in answer doesn't match order in offer.";
                }
                RtpTransceiver.RtpTransceiverDirection direction = direction(answered.getValue());
                transceiver.currentDirection = local ? direction
                        : RtpTransceiver.RtpTransceiverDirection.of(direction.receives(), direction.sends());
            }
            signalingState = SignalingState.STABLE;
        }
        if (local) {
            localDescription = sdp;
        } else {
            remoteDescription = sdp;
            announceRemoteTracks(sections);
        }
        SignalingState state = signalingState;
        post(() -> observer.onSignalingChange(state));
        // Unlike WebRTC, no connectivity checks run. ICE jumps through CHECKING to CONNECTED as
        // soon as negotiation is stable and the remote description holds a candidate line. It does
        // so once per ufrag, so it repeats only after an ICE restart or after FAILED clears the
        // connected ufrag.
        if (signalingState == SignalingState.STABLE && !iceUfrag.equals(connectedUfrag)
                && remoteDescription.description.contains("a=candidate:")) {
            connectedUfrag = iceUfrag;
            setIceState(IceConnectionState.CHECKING);
            setIceState(IceConnectionState.CONNECTED);
        }
        return null;
    }

    /** Reports a new ICE state to the observer; FAILED and DISCONNECTED also come from the network. */
    public synchronized void setIceState(IceConnectionState state) {
        if (state == iceConnectionState || iceConnectionState == IceConnectionState.CLOSED) {
            return;
        }
        iceConnectionState = state;
        if (state == IceConnectionState.CONNECTED && connectedAtMs == 0) {
            connectedAtMs = System.currentTimeMillis();
        }
        if (state == IceConnectionState.FAILED) {
            connectedUfrag = null;
        }
        post(() -> {
            if (state == IceConnectionState.CHECKING) {
                observer.onIceGatheringChange(IceGatheringState.COMPLETE);
            }
            observer.onIceConnectionChange(state);
            if (state == IceConnectionState.CONNECTED) {
                observer.onConnectionChange(PeerConnectionState.CONNECTED);
            }
        });
    }

    private void attach(String mid, MediaStreamTrack.MediaType type) {
        for (RtpTransceiver transceiver : transceivers) {
            if (transceiver.mid == null && !transceiver.stopped && transceiver.mediaType == type) {
                transceiver.mid = mid;
                return;
            }
        }
        RtpTransceiver transceiver = new RtpTransceiver(type, RtpTransceiver.RtpTransceiverDirection.RECV_ONLY, randomToken(8));
        transceiver.mid = mid;
        transceivers.add(transceiver);
        nextMid = Math.max(nextMid, parseMid(mid) + 1);
    }

    private static int parseMid(String mid) {
        try {
            return Integer.parseInt(mid);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void announceRemoteTracks(Map<String, String[]> sections) {
        for (Map.Entry<String, String[]> remote : sections.entrySet()) {
            RtpTransceiver transceiver = byMid(remote.getKey());
            if (transceiver == null || transceiver.remoteTrackAnnounced || !direction(remote.getValue()).sends()) {
                continue;
            }
            transceiver.remoteTrackAnnounced = true;
            String streamId = "-";
            for (String line : remote.getValue()) {
                if (line.startsWith("a=msid:")) {
                    streamId = line.substring(7).split(" ")[0];
                }
            }
            MediaStream stream = new MediaStream(streamId);
            if (transceiver.receiver.track instanceof AudioTrack) {
                stream.addTrack((AudioTrack) transceiver.receiver.track);
            } else {
                stream.addTrack((VideoTrack) transceiver.receiver.track);
            }
            RtpReceiver receiver = transceiver.receiver;
            post(() -> observer.onAddTrack(receiver, new MediaStream[]{stream}));
        }
    }

    private RtpTransceiver byMid(String mid) {
        for (RtpTransceiver transceiver : transceivers) {
            if (mid.equals(transceiver.mid)) {
                return transceiver;
            }
        }
        return null;
    }

    private StringBuilder header() {
        StringBuilder sb = new StringBuilder();
        sb.append("v=0\r\n").append("o=- ").append(sessionId).append(' ').append(sessionVersion++)
                .append(" IN IP4 127.0.0.1\r\n").append("s=-\r\n").append("t=0 0\r\n");
        StringBuilder bundle = new StringBuilder("a=group:BUNDLE");
        for (RtpTransceiver transceiver : transceivers) {
            if (!transceiver.stopped && transceiver.mid != null) {
                bundle.append(' ').append(transceiver.mid);
            }
        }
        return sb.append(bundle).append("\r\n").append("a=msid-semantic: WMS\r\n");
    }

    private void section(StringBuilder sb, RtpTransceiver transceiver, RtpTransceiver.RtpTransceiverDirection direction, String setup) {
        boolean audio = transceiver.mediaType == MediaStreamTrack.MediaType.MEDIA_TYPE_AUDIO;
        // Codecs are fixed to opus, VP8 and H264, the ICE password is the ufrag plus a fixed
        // suffix, and the fingerprint is the session id in hex rather than a certificate hash.
        // WebRTC derives all of these from its engine and certificate.
        sb.append(audio ? "m=audio 9 UDP/TLS/RTP/SAVPF 111\r\n" : "m=video 9 UDP/TLS/RTP/SAVPF 96 98\r\n")
                .append("c=IN IP4 0.0.0.0\r\n")
                .append("a=ice-ufrag:").append(iceUfrag).append("\r\n")
                .append("a=ice-pwd:").append(iceUfrag).append("pwd0123456789abcdef\r\n")
                .append("a=fingerprint:sha-256 ").append(Long.toHexString(sessionId).toUpperCase()).append("\r\n")
                .append("a=setup:").append(setup).append("\r\n")
                .append("a=mid:").append(transceiver.mid).append("\r\n")
                .append("a=").append(direction.name().toLowerCase().replace("_", "")).append("\r\n");
        MediaStreamTrack track = transceiver.sender.track;
        if (direction.sends() && track != null) {
            String stream = transceiver.sender.streamIds.isEmpty() ? "-" : transceiver.sender.streamIds.get(0);
            sb.append("a=msid:").append(stream).append(' ').append(track.id()).append("\r\n");
        }
        sb.append("a=rtcp-mux\r\n");
        if (audio) {
            sb.append("a=rtpmap:111 opus/48000/2\r\n");
        } else {
            sb.append("a=rtpmap:96 VP8/90000\r\na=rtpmap:98 H264/90000\r\n");
            List<String> rids = new ArrayList<>();
            for (RtpParameters.Encoding encoding : transceiver.sender.parameters.encodings) {
                if (encoding.rid != null) {
                    rids.add(encoding.rid);
                    sb.append("a=rid:").append(encoding.rid).append(" send\r\n");
                }
            }
            if (direction.sends() && !rids.isEmpty()) {
                sb.append("a=simulcast:send ").append(String.join(";", rids)).append("\r\n");
            }
        }
        sb.append("a=candidate:1 1 udp 2122260223 127.0.0.1 ").append(port).append(" typ host\r\n");
    }

    /** m-sections of a description by mid, each as its lines. */
    private static Map<String, String[]> sections(String description) {
        Map<String, String[]> result = new LinkedHashMap<>();
        for (String part : description.split("\r\n(?=m=)")) {
            if (!part.startsWith("m=")) {
                continue;
            }
            String[] lines = part.split("\r\n");
            for (String line : lines) {
                if (line.startsWith("a=mid:")) {
                    result.put(line.substring(6), lines);
                }
            }
        }
        return result;
    }

    private static RtpTransceiver.RtpTransceiverDirection direction(String[] lines) {
        for (String line : lines) {
            switch (line) {
                case "a=sendonly":
                    return RtpTransceiver.RtpTransceiverDirection.SEND_ONLY;
                case "a=recvonly":
                    return RtpTransceiver.RtpTransceiverDirection.RECV_ONLY;
                case "a=inactive":
                    return RtpTransceiver.RtpTransceiverDirection.INACTIVE;
                default:
            }
        }
        return RtpTransceiver.RtpTransceiverDirection.SEND_RECV;
    }

    public void getStats(RTCStatsCollectorCallback callback) {
        RTCStatsReport report = StatsBuilder.build(this);
        post(() -> callback.onStatsDelivered(report));
    }

    public synchronized void close() {
        if (signalingState == SignalingState.CLOSED) {
            return;
        }
        signalingState = SignalingState.CLOSED;
        iceConnectionState = IceConnectionState.CLOSED;
        post(() -> {
            observer.onIceConnectionChange(IceConnectionState.CLOSED);
            observer.onSignalingChange(SignalingState.CLOSED);
        });
    }

    public void dispose() {
        // This stub only closes. WebRTC's dispose also frees the native connection, after which
        // the object must not be used.
        close();
    }
}
