/*
 * Owns one WebRTC peer connection and its local media, for a call or, through start, for the
 * gateway's connectivity check. A single PeerConnectionFactory is created lazily and shared by
 * every session. PcObserver sends ICE state and remote tracks to the session's listener only when
 * that listener is a Call, and runs the work on the call's executor. Offers and answers are
 * created through CreateObserver, and descriptions are set through SetObserver, which logs the
 * outcome and hands it on. Local video streams are created and disposed here and reported to a
 * Call listener.
 */
package app.call.sdp;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import app.api.MediaType;
import app.call.CallLogger;
import media.capture.ScreenShareSession;
import org.webrtc.CameraVideoCapturer;
import org.webrtc.CapturerObserver;
import org.webrtc.IceCandidate;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.MediaStreamTrack;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.RtpReceiver;
import org.webrtc.RtpTransceiver;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;
import org.webrtc.SurfaceTextureHelper;
import org.webrtc.VideoTrack;

import com.calls.client.sdk.rtc.SdpSetObserver;

/** The peer connection of a call (or of the gateway's connectivity check) and its local media. */
public class PeerSession {
    /** The shared factory of peer connections and media. */
    public static class FactoryProvider {
        /**
         * Built with default builder options; sessions reach one instance through sharedFactory.
         */
        public final PeerConnectionFactory factory = PeerConnectionFactory.builder().createPeerConnectionFactory();
    }

    public static class VideoConfig {
        public boolean enabled;
        public boolean trackResolution;
    }

    public static class Capturer {
        public CapturerObserver observer;
    }

    /** Peer connection events, handed to the call's executor. */
    public static class PcObserver implements PeerConnection.Observer {
        public final PeerSession peerSession;

        public PcObserver(PeerSession peerSession) {
            this.peerSession = peerSession;
        }

        @Override
        public void onSignalingChange(PeerConnection.SignalingState newState) {
            CallLogger.debug(peerSession.logPrefix() + "onSignalingChange: " + newState);
        }

        @Override
        public void onIceConnectionChange(PeerConnection.IceConnectionState newState) {
            CallLogger.info(peerSession.logPrefix() + "onIceConnectionChange: " + newState);
            // ICE state matters only for a Call listener; for any other listener this is just a
            // log line.
            if (peerSession.listener instanceof Call) {
                Call call = (Call) peerSession.listener;
                // The state update and any restart run on the call's executor, so they are ordered
                // with the call's other work.
                call.executor.execute(() -> {
                    call.iceState = newState;
                    // A restart is tried only while the call is CONNECTED; a failure before
                    // connect or while RECONNECTING only records the state.
                    if (newState == PeerConnection.IceConnectionState.FAILED && call.state == CallState.CONNECTED) {
                        new IceRestartTask(call).run();
                    }
                });
            }
        }

        @Override
        public void onIceConnectionReceivingChange(boolean receiving) {
            // Runs directly on the WebRTC callback thread, not posted to an executor.
            new IceReceivingChangeTask(peerSession, receiving).run();
        }

        @Override
        public void onIceGatheringChange(PeerConnection.IceGatheringState newState) {
            CallLogger.debug(peerSession.logPrefix() + "onIceGatheringChange: " + newState);
        }

        /**
         * Local candidates are not handled one by one here.
         */
        @Override
        public void onIceCandidate(IceCandidate candidate) {
        }

        @Override
        public void onAddTrack(RtpReceiver receiver, MediaStream[] mediaStreams) {
            if (peerSession.listener instanceof Call) {
                Call call = (Call) peerSession.listener;
                // Video tracks go to onRemoteVideo; any other track kind goes to onRemoteAudio.
                if (receiver.track() instanceof VideoTrack) {
                    call.executor.execute(() -> call.onRemoteVideo((VideoTrack) receiver.track()));
                } else {
                    call.executor.execute(() -> call.onRemoteAudio(receiver.track()));
                }
            }
        }
    }

    /**
     * Static and set lazily under the class lock in the constructor; nothing here replaces it once
     * set.
     */
    public static FactoryProvider sharedFactory;

    public final SocketClient socketClient;
    public final String id;
    public final FactoryProvider factoryProvider;
    public final SessionListener listener;
    public final AudioConstraints audioConstraints = new AudioConstraints();
    public final VideoState videoState = new VideoState(false, true);
    public final VideoConfig videoConfig = new VideoConfig();
    public final Capturer capturer = new Capturer();
    public final List<PeerStream> localStreams = new ArrayList<>();
    public final List<VideoStream> streams = new CopyOnWriteArrayList<>();
    public PeerConnection.RTCConfiguration configuration;
    public PeerConnection peerConnection;
    public PeerStream localStream;
    public VideoStream activeVideoStream;
    public RtpTransceiver videoTransceiver;
    public String audioMid;
    public String videoMid;
    public boolean audioMuted;
    public boolean onHold;
    public boolean directionChanged;
    public Boolean webMode;

    public PeerSession(SocketClient socketClient, PeerConnection.RTCConfiguration configuration, SessionListener listener, String id) {
        this.socketClient = socketClient;
        this.configuration = configuration;
        this.listener = listener;
        this.id = id;
        // Locking on the class makes sessions constructed concurrently share a single factory
        // instance.
        synchronized (PeerSession.class) {
            if (sharedFactory == null) {
                sharedFactory = new FactoryProvider();
            }
            factoryProvider = sharedFactory;
        }
        // The connection is created at construction with a PcObserver bound to this session.
        peerConnection = factoryProvider.factory.createPeerConnection(configuration, new PcObserver(this));
    }

    public String logPrefix() {
        return "PeerSession [" + id + "] ";
    }

    /** Builds the peer connection anew when the configuration changed. */
    public void connect(PeerConnection.RTCConfiguration config, AudioConstraints options) {
        // Reference comparison: a different configuration object rebuilds the connection even if
        // equal, while the same object, even if mutated, does not.
        if (config != configuration) {
            configuration = config;
            peerConnection = factoryProvider.factory.createPeerConnection(config, new PcObserver(this));
        }
    }

    /** Adds the local tracks to the peer connection: audio, and video (sent or only received). */
    public void initLocalTracks() {
        // Audio and video share one stream id, so the far end groups them into one media stream.
        List<String> streamIds = new ArrayList<>();
        streamIds.add(localStream.id);
        // Audio starts as send-receive; changeDirection later changes it for hold.
        peerConnection.addTransceiver(localStream.audioTrack, new RtpTransceiver.RtpTransceiverInit(
                RtpTransceiver.RtpTransceiverDirection.SEND_RECV, streamIds, new ArrayList<>()));
        // An active local video track gives sent video, also received if videoState.receiving is
        // set; no track but receiving on gives a receive-only transceiver; with neither, no video
        // transceiver is added and videoTransceiver keeps its value.
        if (activeVideoStream != null) {
            videoTransceiver = peerConnection.addTransceiver(activeVideoStream.track, new RtpTransceiver.RtpTransceiverInit(
                    computeDirection(true, videoState.receiving), streamIds, new ArrayList<>()));
        } else if (videoState.receiving) {
            videoTransceiver = peerConnection.addTransceiver(MediaStreamTrack.MediaType.MEDIA_TYPE_VIDEO,
                    new RtpTransceiver.RtpTransceiverInit(RtpTransceiver.RtpTransceiverDirection.RECV_ONLY));
        }
    }

    /** Creates a local video stream (camera or screen) and makes it the active one. */
    public void createVideoStream(String senderId, MediaType mediaType, boolean notify) {
        // For example SCREEN_SHARING asks for a screencast source and uses the screen-share
        // session's capturer; any other type opens the camera at cameraIndex.
        boolean screen = mediaType == MediaType.SCREEN_SHARING;
        VideoStream stream = new VideoStream(null);
        stream.mediaType = mediaType;
        stream.source = factoryProvider.factory.createVideoSource(screen);
        c.i.a.d.f0.CameraManagerImpl camera = c.i.a.d.f0.CameraManagerImpl.getInstance();
        stream.capturer = screen ? ScreenShareSession.getInstance().screenCapturer
                : new CameraVideoCapturer("camera " + camera.cameraIndex);
        Context context = socketClient == null ? null : socketClient.context;
        stream.capturer.initialize(SurfaceTextureHelper.create("capture", null), context, stream.source.getCapturerObserver());
        // Captures at the camera manager's width and height at 30 frames per second, for screen
        // sharing too.
        stream.capturer.startCapture(camera.width, camera.height, 30);
        // The track id is the sender id, or a random UUID when none is given.
        stream.track = factoryProvider.factory.createVideoTrack(senderId != null ? senderId : UUID.randomUUID().toString(), stream.source);
        stream.created = true;
        activeVideoStream = stream;
        streams.add(stream);
        // Only a Call listener is told of the new stream.
        if (listener instanceof Call) {
            ((Call) listener).onLocalVideoStream(stream, true);
        }
    }

    /** Stops and drops the active local video stream. */
    public void disposeVideoStream(boolean notify) {
        // With no active stream this returns at once, so a second call does nothing.
        VideoStream stream = activeVideoStream;
        if (stream == null) {
            return;
        }
        // The stream is detached before capture stops, so the session no longer refers to it even
        // if stopping is interrupted.
        activeVideoStream = null;
        streams.remove(stream);
        try {
            stream.capturer.stopCapture();
        } catch (InterruptedException e) {
            // Restores the interrupt flag cleared by catching InterruptedException, so callers
            // further up can still see it.
            Thread.currentThread().interrupt();
        }
        stream.created = false;
        if (notify && listener instanceof Call) {
            ((Call) listener).onLocalVideoStream(stream, false);
        }
    }

    /**
     * Maps two flags onto four directions: for example send false and receive true gives
     * RECV_ONLY, and both false gives INACTIVE.
     */
    public RtpTransceiver.RtpTransceiverDirection computeDirection(boolean send, boolean receive) {
        if (send) {
            return receive ? RtpTransceiver.RtpTransceiverDirection.SEND_RECV : RtpTransceiver.RtpTransceiverDirection.SEND_ONLY;
        }
        return receive ? RtpTransceiver.RtpTransceiverDirection.RECV_ONLY : RtpTransceiver.RtpTransceiverDirection.INACTIVE;
    }

    /** Puts the call on hold or takes it off: every transceiver stops or resumes sending. */
    public void changeDirection(boolean hold, boolean notify) {
        onHold = hold;
        for (RtpTransceiver transceiver : peerConnection.getTransceivers()) {
            boolean video = transceiver.getMediaType() == MediaStreamTrack.MediaType.MEDIA_TYPE_VIDEO;
            // Example: off hold with video disabled but receiving, audio becomes SEND_RECV and
            // video RECV_ONLY; on hold every transceiver becomes INACTIVE.
            transceiver.setDirection(computeDirection(!hold && (!video || videoState.enabled), !hold && (!video || videoState.receiving)));
        }
        // The listener is told only when notify is set and a listener exists.
        if (notify && listener != null) {
            listener.onSessionChanged();
        }
    }

    /** Creates a local offer; iceRestart asks for new ICE credentials. */
    public void createOffer(SdpCreateObserver observer, Boolean iceRestart, boolean renegotiation) {
        MediaConstraints constraints = new MediaConstraints();
        // Only an explicit TRUE adds the IceRestart constraint; null and false both leave it out.
        if (Boolean.TRUE.equals(iceRestart)) {
            constraints.mandatory.add(new MediaConstraints.KeyValuePair("IceRestart", "true"));
        }
        // No step is given, so the created offer goes straight to the observer.
        peerConnection.createOffer(new CreateObserver(observer, null), constraints);
    }

    /** Creates a local answer, munged by CreateAnswerTask (video receive, DTLS role). */
    public void createAnswer(SdpCreateObserver observer, boolean limitVideoReceive, boolean changeDtlsRole) {
        // CreateAnswerTask receives a new PcObserver bound to this session.
        PcObserver pcObserver = new PcObserver(this);
        // The created answer is routed through CreateAnswerTask, which also gets the observer,
        // instead of reaching the observer directly; creation failures still go straight to the
        // observer.
        peerConnection.createAnswer(new CreateObserver(observer,
                sdp -> new CreateAnswerTask(pcObserver, sdp, limitVideoReceive, changeDtlsRole, observer).run()), new MediaConstraints());
    }

    /** Hands a created description to the observer, or to the given step first. */
    private static class CreateObserver implements SdpObserver {
        private final SdpCreateObserver observer;
        private final java.util.function.Consumer<SessionDescription> step;

        CreateObserver(SdpCreateObserver observer, java.util.function.Consumer<SessionDescription> step) {
            this.observer = observer;
            this.step = step;
        }

        @Override
        public void onCreateSuccess(SessionDescription sdp) {
            // When a step is set, the observer is not called here; passing the result on is the
            // step's job.
            if (step != null) {
                step.accept(sdp);
            } else {
                observer.onCreateSuccess(sdp);
            }
        }

        /**
         * This observer only serves create calls, so set outcomes are ignored.
         */
        @Override
        public void onSetSuccess() {
        }

        @Override
        public void onCreateFailure(String error) {
            observer.onCreateFailure(error);
        }

        @Override
        public void onSetFailure(String error) {
        }
    }

    public void setLocalDescription(SessionDescription sdp, SdpSetObserver observer) {
        peerConnection.setLocalDescription(new SetObserver("local", observer), sdp);
        for (RtpTransceiver transceiver : peerConnection.getTransceivers()) {
            // The first audio mid found is kept and a non-null audioMid is never overwritten,
            // while videoMid is re-read on each call from videoTransceiver.
            if (transceiver.getMediaType() == MediaStreamTrack.MediaType.MEDIA_TYPE_AUDIO && audioMid == null) {
                audioMid = transceiver.getMid();
            }
            if (transceiver == videoTransceiver) {
                videoMid = transceiver.getMid();
            }
        }
    }

    public void setRemoteDescription(SessionDescription sdp, SdpSetObserver observer) {
        peerConnection.setRemoteDescription(new SetObserver("remote", observer), sdp);
    }

    /** The gateway's connectivity check: a peer connection with local audio, no call. */
    public void start() {
        // Has to come before initLocalTracks, which reads localStream's id and audio track.
        localStream = new PeerStream(factoryProvider.factory, audioConstraints.constraints, audioConstraints.enabled);
        localStreams.add(localStream);
        initLocalTracks();
    }

    public void close() {
        // Disposing with notify on means a Call listener hears that the video stream was removed;
        // the connection is closed only if one exists.
        disposeVideoStream(true);
        if (peerConnection != null) {
            peerConnection.close();
        }
    }

    /** Logs the outcome of setting a description and hands it on. */
    private class SetObserver implements SdpObserver {
        /**
         * Either "local" or "remote", used only in log lines.
         */
        private final String which;
        private final SdpSetObserver observer;

        SetObserver(String which, SdpSetObserver observer) {
            this.which = which;
            this.observer = observer;
        }

        @Override
        public void onCreateSuccess(SessionDescription sdp) {
        }

        @Override
        public void onSetSuccess() {
            CallLogger.debug(logPrefix() + which + " description is set");
            // A null observer is allowed; the outcome is then only logged.
            if (observer != null) {
                observer.onSetSuccess();
            }
        }

        @Override
        public void onCreateFailure(String error) {
        }

        @Override
        public void onSetFailure(String error) {
            CallLogger.error(logPrefix() + which + " description is not set: " + error);
            if (observer != null) {
                observer.onSetFailure(error);
            }
        }
    }
}
