/*
 * Runs one call on its own single daemon thread. start queues the call-start and local-stream
 * tasks, the local offer goes out as createCall, and gateway replies and session callbacks move
 * the state to CONNECTED and finally ENDED. A video request waits in action, and an ICE restart
 * waits in restarting, until a re-invite answer or rejection settles it. Stats samples are built
 * on the stats processor's thread, and the quality rules then run on the call's executor. Every
 * listener notification here is posted to Dispatch.executor.
 */
package app.call.sdp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.api.CallActionError;
import app.api.MediaType;
import app.call.CallLogger;
import app.call.Dispatch;
import app.call.api.CallError;
import app.call.api.ErrorCode;
import app.call.api.ResultCallback;
import app.client.sdk.call.events.CallEventQueue;
import c.i.a.d.signaling.CreateCallCommand;
import org.webrtc.PeerConnection;
import org.webrtc.SessionDescription;
import signaling.SendMessageRunnable;
import signaling.SignalingManager;

/**
 * One call: its state, its peer session, its participants and listeners. Commands from the gateway
 * arrive as CallEventTask on its executor; app requests run there too.
 */
public class Call implements SessionListener, c.i.a.a.CallHandle, CallStatsHandler {

    /** A call action bound to a timer (the re-invite timeout). */
    public static class CallTimerTask {
        public final Call call;
        /**
         * Taken from the call at construction, so the task shares the call's one timer, which end
         * cancels.
         */
        public final Timer timer;

        public CallTimerTask(Call call) {
            this.call = call;
            this.timer = call.timer;
        }
    }

    /** A request to send video or screen on or off; completes once applied (or re-invited). */
    public static class CallActionRequest extends CallTimerTask {
        public final boolean enable;
        public final MediaType mediaType;
        public final ResultCallback callback;
        /**
         * onSessionChanged checks this: only a request with reinvite set starts a renegotiation.
         */
        public boolean reinvite;
        public boolean renegotiating;
        /**
         * Makes fail and complete one-shot: whichever runs first wins, and later calls return at
         * once.
         */
        public boolean done;
        /**
         * The re-invite offer; onReinviteAnswer applies it as the local description once the
         * answer arrives.
         */
        public SessionDescription localDescription;

        public CallActionRequest(Call call, boolean enable, MediaType mediaType, ResultCallback callback) {
            super(call);
            this.enable = enable;
            this.mediaType = mediaType;
            this.callback = callback;
        }

        public void fail(CallActionError error) {
            if (done) {
                return;
            }
            done = true;
            // Clears the call's pending action only while it is still this request, so a newer
            // request is not dropped.
            if (call.action == this) {
                call.action = null;
            }
            CallLogger.warn(call.logPrefix() + "call action failed: " + error);
            if (callback != null) {
                // Every CallActionError is reported as ErrorCode.INTERNAL_ERROR; the specific
                // reason travels only as the message, e.g. "TIMEOUT".
                Dispatch.executor.execute(() -> callback.onFailure(new CallError(ErrorCode.INTERNAL_ERROR, error.name())));
            }
        }

        public void complete() {
            if (done) {
                return;
            }
            done = true;
            if (call.action == this) {
                call.action = null;
            }
            if (callback != null) {
                Dispatch.executor.execute(callback::onSuccess);
            }
        }
    }

    /** An ICE restart: its offer goes out as a re-invite. */
    public static class IceRestartCallback {
        public final Call call;
        public SessionDescription localDescription;
        public boolean iceRestart = true;

        public IceRestartCallback(Call call) {
            this.call = call;
        }

        public void fail() {
            call.restarting = null;
        }
    }

    public static class ToggleOwner {
        public app.call.model.ToggleHolder holder;
    }

    public final app.call.CallManager calls;
    public final String callId;
    public final String user;
    public final boolean video;
    public final ExecutorService executor;
    /**
     * Daemon timer, so it does not keep the process alive; end cancels it, after which it takes no
     * new tasks.
     */
    public final Timer timer = new Timer(true);
    public final SignalingManager signaling = SignalingManager.getInstance();
    public final List<c.i.a.a.CallListener> listeners = new CopyOnWriteArrayList<>();
    public final ParticipantRegistry participants = new ParticipantRegistry();
    public final CallEventQueue eventQueue = new CallEventQueue();
    public final List<Object> actions = new ArrayList<>();
    public final Map<String, String> tracks = new HashMap<>();
    public final VideoState videoState;
    public final Call callback = this;
    /**
     * volatile, so that sampleStats and other threads read the latest state.
     */
    public volatile CallState state = CallState.NOT_STARTED;
    public PeerSession session;
    public SocketClient app;
    public SessionDescription offer;
    public OfferCallback offerCallback;
    /**
     * At most one pending video request: sendVideo sets it, fail and complete clear it, and end
     * fails it.
     */
    public CallActionRequest action;
    /**
     * The pending ICE restart; while it is set, restartIce does nothing unless forced.
     */
    public IceRestartCallback restarting;
    public PeerConnection.IceConnectionState iceState;
    public boolean retrying;
    public signaling.MessageListener conferenceListener;
    public PeerConnection.RTCConfiguration connectConfig;
    public AudioConstraints connectOptions = new AudioConstraints();
    public final StatsSender sender = new StatsSender(this);
    public final Participant remote;
    public final PeerStatsProcessor statsProcessor = new PeerStatsProcessor();
    /**
     * Issue events go out on Dispatch.executor, the same executor as the app's other callbacks.
     */
    public final app.call.events.IssueEventDispatcher issues = new app.call.events.IssueEventDispatcher(Dispatch.executor);
    public final QualityAnalyzer analyzer = new QualityAnalyzer(this, issues);
    public volatile app.call.model.CallStats lastStats;

    public Call(app.call.CallManager calls, String user, String callId, c.i.a.a.CallSettings settings, boolean video) {
        this.calls = calls;
        this.user = user;
        this.callId = callId;
        this.video = video;
        // Without a manager the call gets its own SocketClient; with one it shares the manager's.
        this.app = calls == null ? new SocketClient() : calls.socketClient;
        // One worker thread, so the tasks queued here run in submission order and never in
        // parallel; daemon, so it does not keep the JVM alive.
        this.executor = Executors.newSingleThreadExecutor(runnable -> {
            Thread thread = new Thread(runnable, "call " + callId);
            thread.setDaemon(true);
            return thread;
        });
        // Missing settings or missing video flags mean neither sending nor receiving video.
        boolean send = settings != null && settings.videoFlags != null && settings.videoFlags.sendVideo;
        boolean receive = settings != null && settings.videoFlags != null && settings.videoFlags.receiveVideo;
        videoState = new VideoState(send, receive);
        remote = new Participant(callId, user);
        participants.entries.add(remote);
    }

    public String logPrefix() {
        return "Call [" + callId + "] ";
    }

    /** Starts an outgoing call: builds the peer connection and local media, then sends the offer. */
    @Override
    public void start() throws c.i.a.a.CallException {
        // A second start, or a start after the call ended, throws.
        if (state != CallState.NOT_STARTED || session != null) {
            throw new c.i.a.a.CallException("Call is already started");
        }
        // Copies the manager's STUN servers; null gives an empty list.
        connectConfig = new PeerConnection.RTCConfiguration(calls.stunServers == null ? new ArrayList<>() : new ArrayList<>(calls.stunServers));
        session = new PeerSession(app, connectConfig, this, callId);
        session.videoState.enabled = videoState.enabled;
        session.videoState.receiving = videoState.receiving;
        session.videoConfig.enabled = videoState.enabled;
        // Both tasks go to the single-thread executor, so the start task runs before the local
        // stream task.
        executor.execute(new CallStartTask(this));
        // CallRequest takes (receive, send), so receiving comes first here.
        executor.execute(new LocalStreamTask(this, new app.call.api.CallRequest(videoState.receiving, videoState.enabled)));
    }

    /** The local offer is created: it is applied and sent as createCall. */
    public void onLocalOffer(SessionDescription sdp) {
        // An offer that finishes after the call ended is dropped, so nothing is sent for an ended
        // call.
        if (state == CallState.ENDED) {
            return;
        }
        offer = sdp;
        session.setLocalDescription(sdp, null);
        CallLogger.info(logPrefix() + "createCall");
        CreateCallCommand command = new CreateCallCommand(callId, user, video, null, sdp, buildParams(getTracks(), false));
        signaling.executor.execute(new SendMessageRunnable(signaling, command));
    }

    public Map<String, String> getTracks() {
        return tracks;
    }

    /** Call parameters sent with an offer: which mid carries what. */
    public Map<String, Object> buildParams(Map<String, String> tracks, boolean iceRestart) {
        Map<String, Object> params = new HashMap<>();
        // A copy, so later changes to tracks do not alter params already built. Example: tracks
        // {a:b} with iceRestart true gives {tracks:{a:b}, iceRestart:true}.
        params.put("tracks", new HashMap<>(tracks));
        if (iceRestart) {
            params.put("iceRestart", true);
        }
        return params;
    }

    public void onRinging(Map<String, String> headers) {
        for (c.i.a.a.CallListener listener : listeners) {
            Dispatch.executor.execute(() -> listener.onCallRinging(this, headers));
        }
    }

    public void onConnected(Map<String, String> headers) {
        // A late connect cannot revive an ended call.
        if (state == CallState.ENDED) {
            return;
        }
        state = CallState.CONNECTED;
        CallLogger.info(logPrefix() + "connected");
        for (c.i.a.a.CallListener listener : listeners) {
            Dispatch.executor.execute(() -> {
                // Each listener hears that the call connected, then that the remote participant
                // was added; one task keeps that order.
                listener.onCallConnected(this);
                listener.onEndpointAdded(this, remote);
            });
        }
    }

    /** A far-end audio track arrived. */
    public void onRemoteAudio(org.webrtc.MediaStreamTrack track) {
        remote.audioTracks.add(new app.call.model.AudioTrack(track.id()));
    }

    /** A far-end video track arrived: it becomes a stream of the remote participant. */
    public void onRemoteVideo(org.webrtc.VideoTrack track) {
        remote.videoTracks.add(new app.call.model.VideoTrack(track.id()));
        // The stream is marked created and given the track before deliver runs on the participant.
        EnabledVideoStream stream = new EnabledVideoStream(null, track.id());
        stream.track = track;
        stream.created = true;
        remote.videoStreams.add(stream);
        remote.deliver();
    }

    public void onLocalVideoStream(VideoStream stream, boolean added) {
        for (c.i.a.a.CallListener listener : listeners) {
            Dispatch.executor.execute(() -> {
                if (added) {
                    listener.onLocalVideoStreamAdded(this, stream);
                } else {
                    listener.onLocalVideoStreamRemoved(this, stream);
                }
            });
        }
    }

    public void onDisconnected(Map<String, String> headers) {
        // end returns false once the call is ended, so listeners hear disconnected or failed at
        // most once for each call.
        if (end()) {
            // Null headers become an empty map, so listeners never get null.
            Map<String, String> reported = headers == null ? new HashMap<>() : headers;
            for (c.i.a.a.CallListener listener : listeners) {
                Dispatch.executor.execute(() -> listener.onCallDisconnected(this, reported, false));
            }
        }
    }

    public void onFailed(int code, String reason, Map<String, String> headers) {
        if (end()) {
            Map<String, String> reported = headers == null ? new HashMap<>() : headers;
            for (c.i.a.a.CallListener listener : listeners) {
                Dispatch.executor.execute(() -> listener.onCallFailed(this, code, reason, reported));
            }
        }
    }

    /** Hang-up before the call was started: it ends here. */
    public void notifyStart(String id) {
        onDisconnected(null);
    }

    /**
     * Ends the call once. ENDED is set before any cleanup, so a repeat call returns false. Then
     * stats sending, the timer, the pending action, the peer session, the stats processor and the
     * conference socket are stopped, and the call leaves the manager's map.
     */
    private boolean end() {
        if (state == CallState.ENDED) {
            return false;
        }
        state = CallState.ENDED;
        CallLogger.info(logPrefix() + "ended");
        sender.setEnabled(false);
        timer.cancel();
        // Fails a pending video request with INTERNAL_ERROR, so its callback still hears an
        // outcome.
        if (action != null) {
            action.fail(CallActionError.INTERNAL_ERROR);
        }
        if (session != null) {
            session.close();
        }
        // shutdown lets queued stats work finish but accepts no new tasks.
        statsProcessor.executor.shutdown();
        if (conferenceListener != null) {
            // The conference listener is unregistered before its socket is closed on the signaling
            // executor.
            signaling.messageListeners.remove(conferenceListener);
            signaling.executor.execute(new signaling.CloseConferenceSocketRunnable(signaling, callId));
        }
        calls.calls.remove(callId);
        return true;
    }

    /** A renegotiation is needed for the pending send-video request: its offer goes out as ReInvite. */
    @Override
    public void onSessionChanged() {
        CallActionRequest request = action;
        // Only a pending request that needs a re-invite and has not started one yet triggers a
        // renegotiation. renegotiating is set first, so repeated session changes queue one
        // CallActionRunnable.
        if (request != null && request.reinvite && !request.renegotiating) {
            request.renegotiating = true;
            executor.execute(new CallActionRunnable(request));
        }
    }

    /** Sends or stops video (camera or screen). */
    public void sendVideo(boolean enable, MediaType mediaType, ResultCallback callback) {
        // The request is built on the caller's thread but applied on the call thread.
        CallActionRequest request = new CallActionRequest(this, enable, mediaType, callback);
        executor.execute(() -> {
            // Outside CONNECTED or RECONNECTING the request is not applied: ReconnectNotifyTask
            // runs directly with the callback instead, and action stays unchanged.
            if (state != CallState.CONNECTED && state != CallState.RECONNECTING) {
                new ReconnectNotifyTask(this, callback).run();
                return;
            }
            // Set as the pending action before SendVideoAction runs, so onSessionChanged and
            // onReinviteAnswer find it.
            action = request;
            new SendVideoAction(request).run();
        });
    }

    /** The far end accepted a re-invite: the offer and its answer are applied. */
    public void onReinviteAnswer(SessionDescription answer) {
        // When picking which offer the answer belongs to, a pending video request comes before an
        // ICE restart.
        SessionDescription local = action != null ? action.localDescription
                : restarting != null ? restarting.localDescription : null;
        // If neither holds an offer yet, the answer is ignored and nothing is cleared.
        if (local == null) {
            return;
        }
        // Local then remote description, the order an offerer's side needs.
        session.setLocalDescription(local, null);
        session.setRemoteDescription(answer, null);
        if (action != null) {
            action.complete();
        }
        // restarting is cleared even when the answer was for a video request.
        restarting = null;
    }

    public void onReinviteRejected() {
        if (action != null) {
            // A rejection fails the pending request with INTERNAL_ERROR and drops any ICE restart.
            action.fail(CallActionError.INTERNAL_ERROR);
        }
        restarting = null;
    }

    /** Restarts ICE: a new offer with new credentials goes out as a re-invite. */
    public void restartIce(boolean force) {
        // Without force, a restart already in progress is kept; with force, a new one replaces it.
        if (restarting != null && !force) {
            return;
        }
        restarting = new IceRestartCallback(this);
        session.createOffer(new IceRestartObserver(restarting), true, false);
    }

    /** One stats sample of the peer connection, built into CallStats on the processor's thread. */
    public void sampleStats() {
        // Samples only while CONNECTED with a live peer connection; otherwise nothing is queued.
        if (session == null || session.peerConnection == null || state != CallState.CONNECTED) {
            return;
        }
        // The key lists are built on the caller's thread before the asynchronous getStats, so they
        // are fixed at sampling time.
        List<AudioTrackKey> audioKeys = new ArrayList<>();
        if (session.localStream != null) {
            // At most one audio key, for the local stream's audio track, which may be null;
            // AudioTrackKey.isValid tells.
            audioKeys.add(new AudioTrackKey(session.localStream.audioTrack));
        }
        List<VideoTrackKey> videoKeys = new ArrayList<>();
        for (VideoStream stream : session.streams) {
            videoKeys.add(new VideoTrackKey(stream));
        }
        List<Participant> remotes = new ArrayList<>();
        remotes.add(remote);
        // The report callback hands the building of CallStats to the stats processor's executor,
        // with this call as the handler.
        session.peerConnection.getStats(report -> statsProcessor.executor.execute(
                () -> statsProcessor.buildCallStats(report, audioKeys, videoKeys, remotes, this)));
    }

    /** Keeps the sample and runs the quality rules on it. */
    @Override
    public void onCallStats(app.call.model.CallStats stats) {
        lastStats = stats;
        app.call.api.CallStats sample = new app.call.api.CallStats();
        // The sender and receiver stat objects are shared with the stored sample, not copied, so
        // the writes below also change lastStats.
        sample.outboundVideo.putAll(stats.videoSenders);
        sample.packetsLost = stats.totalPacketsLost;
        sample.packetsReceived = stats.totalPacketsReceived;
        sample.roundTripTime = stats.currentRoundTripTime;
        for (Map.Entry<Participant, app.call.model.PeerConnectionStats> peer : stats.peers.entrySet()) {
            app.call.api.ReceiverStats received = new app.call.api.ReceiverStats();
            for (Map.Entry<app.call.model.VideoTrack, app.call.model.VideoReceiverStats> track : peer.getValue().videoTracks.entrySet()) {
                // playoutDelay is filled from the jitter buffer delay; e.g. jitterBufferMs 120
                // gives playoutDelay 120.
                track.getValue().playoutDelay = track.getValue().jitterBufferMs;
                received.videoStreams.put(track.getKey(), track.getValue());
            }
            for (Map.Entry<app.call.model.AudioTrack, app.call.model.AudioReceiverStats> track : peer.getValue().audioTracks.entrySet()) {
                track.getValue().playoutDelay = track.getValue().jitterBufferMs;
                received.audioStreams.put(track.getKey(), track.getValue());
                // Audio tracks also go into one flat inboundAudio map across all participants.
                sample.inboundAudio.put(track.getKey(), track.getValue());
            }
            sample.receivers.put(peer.getKey(), received);
        }
        // The quality rules run on the call's executor, off the stats thread.
        executor.execute(new StatsMonitorTask(analyzer, sample));
    }

    public void removeCallListener(c.i.a.a.CallListener listener) {
        listeners.remove(listener);
    }
}
