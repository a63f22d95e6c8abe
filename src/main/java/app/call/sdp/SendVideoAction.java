/*
 * Carries out a request to start or stop sending camera video or screen sharing on a call. The
 * request fails when the session is on hold, the call is reconnecting, the video state already
 * matches, or camera permission is missing. Otherwise the call's video state is updated. If a
 * video transceiver already sends, the offer's msid is valid and screen sharing is not involved,
 * only the stream tracks are toggled. In every other case a re-invite timeout is armed and the
 * peer session's transceivers are changed, by swapping the track, adding or redirecting
 * transceivers, or turning on receive.
 */
package app.call.sdp;

import android.content.pm.PackageManager;

import java.util.Collections;
import java.util.Objects;

import app.api.CallActionError;
import app.api.MediaType;
import app.call.CallLogger;
import media.capture.ScreenCapturerCallback;
import media.capture.ScreenShareSession;
import media.simulcast.SimulcastUtils;
import org.webrtc.MediaStreamTrack;
import org.webrtc.PeerConnection;
import org.webrtc.RtpParameters;
import org.webrtc.RtpSender;
import org.webrtc.RtpTransceiver;
import org.webrtc.ScreenCapturerAndroid;
import org.webrtc.SessionDescription;
import support.log.CallLog;

public final class SendVideoAction implements Runnable {
    public final Call.CallActionRequest request;

    public SendVideoAction(Call.CallActionRequest callActionRequest) {
        this.request = callActionRequest;
    }

    @Override
    public final void run() {
        Call.CallActionRequest callActionRequest = this.request;
        MediaType videoType = MediaType.VIDEO;
        MediaType screenType = MediaType.SCREEN_SHARING;
        Call call = callActionRequest.call;
        // The checks run in order: hold, reconnecting, no change, then permission. Each failure
        // logs a warning, fails the request with its own error and leaves all video state
        // untouched.
        if (call.session.onHold) {
            StringBuilder sb = new StringBuilder();
            CallLog.appendCallPrefix(callActionRequest.call, sb, "CallActionSendVideo: sendVideo: ");
            CallLogger.warn(sb.append(callActionRequest.enable).append(" fail due to the call is on hold").toString());
            callActionRequest.fail(CallActionError.MEDIA_IS_ON_HOLD);
        } else if (call.state == CallState.RECONNECTING) {
            StringBuilder sb = new StringBuilder();
            CallLog.appendCallPrefix(callActionRequest.call, sb, "CallActionSendVideo: sendVideo: ");
            CallLogger.warn(sb.append(callActionRequest.enable).append(" fail due to the call is reconnecting").toString());
            callActionRequest.fail(CallActionError.RECONNECTING);
        } else {
            VideoState videoState = call.videoState;
            MediaType currentType = videoState.mediaType;
            MediaType requestedType = callActionRequest.mediaType;
            // A request is a no-op only when both the media type and the enabled flag already
            // match. For example, current VIDEO enabled against a request for SCREEN_SHARING
            // enabled goes on to the later steps.
            if (currentType == requestedType && videoState.enabled == callActionRequest.enable) {
                StringBuilder sb = new StringBuilder();
                CallLog.appendCallPrefix(callActionRequest.call, sb, "CallActionSendVideo: ");
                CallLogger.warn(sb.append(callActionRequest.mediaType == videoType ? "sendVideo" : "screen sharing")
                        .append(", send: ").append(callActionRequest.enable)
                        .append(" fail due to video is already in this state").toString());
                callActionRequest.fail(CallActionError.ALREADY_IN_THIS_STATE);
            } else if (callActionRequest.enable && requestedType == videoType && call.app.context.checkPermission(
                    "android.permission.CAMERA", android.os.Process.myPid(), android.os.Process.myUid()) != PackageManager.PERMISSION_GRANTED) {
                CallLogger.warn(callActionRequest.call.logPrefix() + "CallActionSendVideo: sendVideo: fail due CAMERA permission is missing");
                callActionRequest.fail(CallActionError.MISSING_PERMISSION);
            } else {
                SdpBuilder sdpBuilder = SdpBuilder.getInstance();
                SessionDescription sessionDescription = callActionRequest.call.offer;
                Objects.requireNonNull(sdpBuilder);
                // An offer with no msid attribute at all counts as valid; otherwise
                // SdpBuilder.hasValidMsid decides. The call's offer must be non-null here, because
                // its description is read directly.
                boolean msidValid = !sessionDescription.description.contains("a=msid:")
                        || SdpBuilder.getInstance().hasValidMsid(callActionRequest.call.offer);
                boolean enable = callActionRequest.enable;
                // Screen sharing is involved when the request enables it or when the call's
                // current type is already SCREEN_SHARING. The current type is read before the
                // assignment below overwrites it. For example, switching from SCREEN_SHARING back
                // to VIDEO still counts and forces the re-invite path.
                boolean screenSharing = enable && callActionRequest.mediaType == screenType
                        || callActionRequest.call.videoState.mediaType == screenType;
                // The call's videoState now holds the requested values, while the peer session
                // keeps its own videoState. The two are compared further down to decide what to
                // change.
                videoState.enabled = enable;
                videoState.mediaType = callActionRequest.mediaType;
                PeerSession session = call.session;
                PeerConnection peerConnection = session.peerConnection;
                // Becomes true if any video transceiver's direction is SEND_ONLY or SEND_RECV.
                // With no peer connection it stays false, which forces the re-invite path.
                boolean videoSending = false;
                if (peerConnection != null) {
                    for (RtpTransceiver transceiver : peerConnection.getTransceivers()) {
                        if (transceiver.getMediaType() == MediaStreamTrack.MediaType.MEDIA_TYPE_VIDEO
                                && (transceiver.getDirection() == RtpTransceiver.RtpTransceiverDirection.SEND_ONLY
                                || transceiver.getDirection() == RtpTransceiver.RtpTransceiverDirection.SEND_RECV)) {
                            videoSending = true;
                            break;
                        }
                    }
                } else {
                    CallLogger.warn(session.logPrefix() + "isVideoSendingEnabled: peer connection is invalid");
                }
                // All three conditions must hold for the fast path. Toggling the enabled flag of
                // existing tracks is then enough, no transceiver changes, and the request
                // completes at once.
                if (videoSending && msidValid && !screenSharing) {
                    StringBuilder sb = new StringBuilder();
                    CallLog.appendCallPrefix(callActionRequest.call, sb, "CallActionSendVideo: sendVideo: ");
                    CallLogger.info(sb.append(callActionRequest.enable).append(" without reinvite").toString());
                    PeerSession sendingSession = callActionRequest.call.session;
                    boolean sendEnabled = callActionRequest.enable;
                    CallLogger.info(sendingSession.logPrefix() + "sendVideo enable: " + sendEnabled);
                    sendingSession.videoState.enabled = sendEnabled;
                    for (VideoStream stream : sendingSession.streams) {
                        // Only streams whose created flag is set are touched, and streams with a
                        // null track are skipped.
                        if (stream.created) {
                            MediaStreamTrack track = stream.track;
                            if (track != null) {
                                track.setEnabled(sendEnabled);
                            }
                        }
                    }
                    callActionRequest.complete();
                    return;
                }
                StringBuilder sb = new StringBuilder();
                CallLog.appendCallPrefix(callActionRequest.call, sb, "CallActionSendVideo: sendVideo: ");
                CallLogger.info(sb.append(callActionRequest.enable).append(" with reinvite").toString());
                // The re-invite has 15 seconds to finish
                callActionRequest.timer.schedule(new ReinviteTimeoutTask(callActionRequest), 15000L);
                callActionRequest.reinvite = true;
                // Once the re-invite path starts, the reinvite flag is set and the call's actions
                // collection is emptied.
                callActionRequest.call.actions.clear();
                // Only when enabling screen sharing does the ScreenShareSession singleton receive
                // the app context and a new ScreenCapturerAndroid, whose callback is bound to that
                // same session.
                if (callActionRequest.mediaType == screenType && callActionRequest.enable) {
                    ScreenShareSession screenShareSession = ScreenShareSession.getInstance();
                    screenShareSession.context = callActionRequest.call.app.context;
                    screenShareSession.screenCapturer = new ScreenCapturerAndroid(null,
                            new ScreenCapturerCallback(screenShareSession));
                }
                // From here on, requestedState is the call's just-updated videoState and
                // currentState is the peer session's videoState, which still holds the old values.
                // The three cases below compare them.
                PeerSession peerSession = call.session;
                VideoState requestedState = call.videoState;
                CallLogger.info(peerSession.logPrefix() + "changeDirection: hold: false, sending transceivers: audio - "
                        + peerSession.audioMid + ", video - " + peerSession.videoMid);
                if (peerSession.onHold) {
                    peerSession.changeDirection(false, true);
                    return;
                }
                VideoState currentState = peerSession.videoState;
                boolean currentEnabled = currentState.enabled;
                // Case one: video stays enabled but its type changes, for example from VIDEO to
                // SCREEN_SHARING. The sending track is swapped and the method returns without
                // changing any transceiver direction.
                if (currentEnabled && requestedState.enabled) {
                    MediaType oldType = currentState.mediaType;
                    MediaType newType = requestedState.mediaType;
                    if (oldType != newType) {
                        VideoStream activeStream = peerSession.activeVideoStream;
                        if (activeStream == null) {
                            CallLog.logPeerWarning(peerSession, new StringBuilder(),
                                    "replaceVideoStream: there is no active video stream");
                        } else if (activeStream.mediaType != newType) {
                            peerSession.disposeVideoStream(true);
                            peerSession.createVideoStream(null, newType, false);
                            // Only the video transceiver whose mid equals videoMid and that has a
                            // sender receives the new track. If no stream exists after recreation,
                            // that transceiver is skipped.
                            for (RtpTransceiver transceiver : peerSession.peerConnection.getTransceivers()) {
                                if (transceiver.getMediaType() == MediaStreamTrack.MediaType.MEDIA_TYPE_VIDEO
                                        && transceiver.getMid() != null && transceiver.getMid().equals(peerSession.videoMid)) {
                                    RtpSender sender = transceiver.getSender();
                                    if (sender != null) {
                                        VideoStream newStream = peerSession.activeVideoStream;
                                        if (newStream == null) {
                                            continue;
                                        }
                                        // Passing false for takeOwnership leaves the track owned
                                        // by the stream object rather than by the sender.
                                        sender.setTrack(newStream.track, false);
                                        VideoState settings = peerSession.videoState;
                                        // Parameters are rewritten unless the state is low-res
                                        // without simulcast. Simulcast encodings are applied only
                                        // when simulcast is on, and degradation preference is set
                                        // to DISABLED in both cases.
                                        if (settings.simulcast || !settings.lowRes) {
                                            RtpParameters parameters = sender.getParameters();
                                            if (peerSession.videoState.simulcast) {
                                                SimulcastUtils.simulcastEncodings(parameters.encodings, peerSession.activeVideoStream.mediaType);
                                            }
                                            parameters.degradationPreference = RtpParameters.DegradationPreference.DISABLED;
                                            sender.setParameters(parameters);
                                        }
                                        // The cast requires the session listener to be a Call; any
                                        // other SessionListener implementation would throw
                                        // ClassCastException here and at each similar notification
                                        // below.
                                        SessionListener sessionListener = peerSession.listener;
                                        if (sessionListener != null) {
                                            ((Call) sessionListener).onSessionChanged();
                                        }
                                        break;
                                    }
                                }
                            }
                        } else {
                            CallLogger.warn(peerSession.logPrefix() + "replaceVideoStream: video stream " + newType
                                    + " is already used");
                        }
                        // The peer session's type is updated even when no swap took place, for
                        // example when no stream was active, so a repeated request is compared
                        // against the new type.
                        peerSession.videoState.mediaType = requestedState.mediaType;
                        return;
                    }
                }
                // Case two: the enabled flag differs between the peer session and the request.
                // Enabling takes a mobile-mode or web-mode path, and disabling redirects the
                // sending transceiver.
                boolean requestedEnabled = requestedState.enabled;
                if (currentEnabled != requestedEnabled) {
                    if (requestedEnabled) {
                        Boolean webMode = peerSession.webMode;
                        // A null webMode is treated as mobile mode.
                        if (webMode == null || !webMode) {
                            MediaType mediaType = requestedState.mediaType;
                            CallLogger.info(peerSession.logPrefix() + "enableVideoSendInMobileMode: " + mediaType);
                            boolean transceiverUsed = false;
                            // Only the first usable video transceiver is tried
                            for (RtpTransceiver transceiver : peerSession.peerConnection.getTransceivers()) {
                                // Transceivers with no mid, with a non-video type, or that have
                                // been stopped are passed over without ending the loop.
                                if (transceiver.getMid() == null
                                        || transceiver.getMediaType() != MediaStreamTrack.MediaType.MEDIA_TYPE_VIDEO
                                        || transceiver.isStopped()) {
                                    continue;
                                }
                                RtpSender sender = transceiver.getSender();
                                if (sender == null) {
                                    CallLogger.warn(peerSession.logPrefix()
                                            + "enableVideoSendInMobileMode: video transceiver does not have a sender");
                                } else {
                                    // Unlike the other paths, which pass null, this call gives
                                    // createVideoStream the sender's id.
                                    peerSession.createVideoStream(sender.id(), mediaType, false);
                                    VideoStream videoStream = peerSession.activeVideoStream;
                                    // If no stream exists or setTrack fails, an error is logged
                                    // and the loop still breaks. transceiverUsed then stays false,
                                    // so a new transceiver is added below.
                                    if (videoStream != null && sender.setTrack(videoStream.track, false)) {
                                        // Uses the same rule as the type swap above, rewriting
                                        // unless low-res without simulcast. Here, though, DISABLED
                                        // degradation is set before the simulcast encodings are
                                        // applied.
                                        if (!currentState.lowRes || currentState.simulcast) {
                                            RtpParameters parameters = sender.getParameters();
                                            parameters.degradationPreference = RtpParameters.DegradationPreference.DISABLED;
                                            if (peerSession.videoState.simulcast) {
                                                SimulcastUtils.simulcastEncodings(parameters.encodings, peerSession.activeVideoStream.mediaType);
                                            }
                                            sender.setParameters(parameters);
                                        }
                                        CallLogger.info(peerSession.logPrefix()
                                                + "enableVideoSendInMobileMode before: direction: "
                                                + transceiver.getDirection() + ", current direction: "
                                                + transceiver.getCurrentDirection());
                                        // computeDirection(true, receiving) turns sending on while
                                        // keeping receive as the peer session's video state says.
                                        transceiver.setDirection(peerSession.computeDirection(true, peerSession.videoState.receiving));
                                        // The listener is told only when the transceiver now wants
                                        // SEND_ONLY while its negotiated direction is still
                                        // INACTIVE.
                                        if (transceiver.getDirection() == RtpTransceiver.RtpTransceiverDirection.SEND_ONLY
                                                && transceiver.getCurrentDirection()
                                                == RtpTransceiver.RtpTransceiverDirection.INACTIVE) {
                                            SessionListener sessionListener = peerSession.listener;
                                            if (sessionListener != null) {
                                                ((Call) sessionListener).onSessionChanged();
                                            }
                                        }
                                        CallLogger.info(peerSession.logPrefix()
                                                + "enableVideoSendInMobileMode after: direction: "
                                                + transceiver.getDirection() + ", current direction: "
                                                + transceiver.getCurrentDirection());
                                        transceiverUsed = true;
                                        break;
                                    }
                                    CallLogger.error(peerSession.logPrefix()
                                            + "enableVideoSendInMobileMode: failed to set track to sender, transceiver: "
                                            + transceiver.getMid());
                                }
                                break;
                            }
                            // Fallback when no existing transceiver took the track. An active
                            // stream that is already created is reused; otherwise a new stream is
                            // made before a transceiver is added.
                            if (!transceiverUsed) {
                                CallLog.logPeerInfo(peerSession, new StringBuilder(),
                                        "enableVideoSendInMobileMode: create new video transceiver");
                                VideoStream activeStream = peerSession.activeVideoStream;
                                if (activeStream == null || !activeStream.created) {
                                    peerSession.createVideoStream(null, mediaType, false);
                                }
                                VideoStream videoStream = peerSession.activeVideoStream;
                                if (videoStream != null) {
                                    // With simulcast, the transceiver is created with the stream
                                    // id list "-" and the SimulcastUtils encodings for the
                                    // stream's type. Without simulcast, it gets only a direction
                                    // computed from currentState.receiving.
                                    if (currentState.simulcast) {
                                        CallLog.logPeerInfo(peerSession, new StringBuilder(),
                                                "enableVideoSendInMobileMode: create transceiver with simulcast settings");
                                        peerSession.videoTransceiver = peerSession.peerConnection.addTransceiver(
                                                peerSession.activeVideoStream.track,
                                                new RtpTransceiver.RtpTransceiverInit(peerSession.computeDirection(true,
                                                        peerSession.videoState.receiving), Collections.singletonList("-"),
                                                        SimulcastUtils.simulcastEncodings(null, peerSession.activeVideoStream.mediaType)));
                                    } else {
                                        peerSession.videoTransceiver = peerSession.peerConnection.addTransceiver(videoStream.track,
                                                new RtpTransceiver.RtpTransceiverInit(peerSession.computeDirection(true, currentState.receiving)));
                                    }
                                }
                            }
                        } else {
                            // Web mode never reuses a transceiver. It always creates a fresh
                            // stream, adds a new transceiver for its track and notifies the
                            // listener.
                            MediaType mediaType = requestedState.mediaType;
                            CallLogger.info(peerSession.logPrefix() + "enableVideoSendInWebMode: " + mediaType);
                            CallLog.logPeerInfo(peerSession, new StringBuilder(),
                                    "enableVideoSendInWebMode: create a new video transceiver");
                            peerSession.createVideoStream(null, mediaType, false);
                            VideoStream videoStream = peerSession.activeVideoStream;
                            if (videoStream != null) {
                                peerSession.videoTransceiver = peerSession.peerConnection.addTransceiver(videoStream.track,
                                        new RtpTransceiver.RtpTransceiverInit(peerSession.computeDirection(true, peerSession.videoState.receiving)));
                                SessionListener sessionListener = peerSession.listener;
                                if (sessionListener != null) {
                                    ((Call) sessionListener).onSessionChanged();
                                }
                            }
                        }
                    } else {
                        // Disabling needs an active video stream; without one, only a warning is
                        // logged.
                        CallLog.logPeerInfo(peerSession, new StringBuilder(), "disableVideoSend");
                        if (peerSession.activeVideoStream != null) {
                            for (RtpTransceiver transceiver : peerSession.peerConnection.getTransceivers()) {
                                // The target is the video transceiver whose mid equals videoMid
                                // and whose negotiated direction still sends, either SEND_RECV or
                                // SEND_ONLY. The && binds tighter than ||, so any one failed test
                                // skips the transceiver.
                                if (transceiver.getMediaType() != MediaStreamTrack.MediaType.MEDIA_TYPE_VIDEO
                                        || transceiver.getCurrentDirection() != RtpTransceiver.RtpTransceiverDirection.SEND_RECV
                                        && transceiver.getCurrentDirection() != RtpTransceiver.RtpTransceiverDirection.SEND_ONLY
                                        || transceiver.getMid() == null
                                        || !transceiver.getMid().equals(peerSession.videoMid)) {
                                    continue;
                                }
                                CallLog.logPeerInfo(peerSession, new StringBuilder(), "disableVideoSend: disable video send");
                                RtpTransceiver.RtpTransceiverDirection direction = peerSession.computeDirection(false, peerSession.videoState.receiving);
                                CallLogger.info(peerSession.logPrefix()
                                        + "disableVideoSend: change video sending transceiver direction to "
                                        + direction);
                                transceiver.setDirection(direction);
                                // The listener is notified only when directionChanged was already
                                // true before this change. The flag is set to true afterwards in
                                // either case.
                                if (peerSession.directionChanged) {
                                    SessionListener sessionListener = peerSession.listener;
                                    if (sessionListener != null) {
                                        ((Call) sessionListener).onSessionChanged();
                                    }
                                }
                                peerSession.directionChanged = true;
                                break;
                            }
                        } else {
                            CallLog.logPeerWarning(peerSession, new StringBuilder(),
                                    "disableVideoSend: there is no active video stream");
                        }
                    }
                    // The enabled flag and the type are copied to the peer session only in case
                    // two. Case one copies just the type, and case three just the receiving flag.
                    VideoState settings = peerSession.videoState;
                    settings.enabled = requestedState.enabled;
                    settings.mediaType = requestedState.mediaType;
                } else if (currentState.receiving != requestedState.receiving) {
                    CallLog.logPeerInfo(peerSession, new StringBuilder(), "changeDirectionForVideoReceive");
                    if (!currentState.receiving && requestedState.receiving) {
                        // The receiving flag is recorded on the peer session before any
                        // transceiver is touched, so it holds even if a new transceiver has to be
                        // added.
                        currentState.receiving = true;
                        boolean videoTransceiverFound = false;
                        for (RtpTransceiver transceiver : peerSession.peerConnection.getTransceivers()) {
                            if (transceiver.getMediaType() == MediaStreamTrack.MediaType.MEDIA_TYPE_VIDEO
                                    && transceiver.getMid() != null && !transceiver.isStopped()) {
                                // Every live video transceiver with a mid gets receive turned on.
                                // It keeps sending only if it is the videoMid transceiver and
                                // video is enabled. This loop does not stop at the first match, so
                                // the listener can be told once per transceiver.
                                RtpTransceiver.RtpTransceiverDirection direction = peerSession.computeDirection(
                                        transceiver.getMid().equals(peerSession.videoMid) && peerSession.videoState.enabled, true);
                                CallLogger.info(peerSession.logPrefix()
                                        + "changeDirectionForVideoReceive: change video transceiver direction to "
                                        + direction);
                                transceiver.setDirection(direction);
                                SessionListener sessionListener = peerSession.listener;
                                if (sessionListener != null) {
                                    ((Call) sessionListener).onSessionChanged();
                                }
                                videoTransceiverFound = true;
                            }
                        }
                        // If no video transceiver was found, a new one is added from the media
                        // type alone, with direction computeDirection(false, true), which has no
                        // send side.
                        if (!videoTransceiverFound) {
                            CallLog.logPeerInfo(peerSession, new StringBuilder(),
                                    "changeDirectionForVideoReceive - create video transceiver to receive");
                            peerSession.videoTransceiver = peerSession.peerConnection.addTransceiver(
                                    MediaStreamTrack.MediaType.MEDIA_TYPE_VIDEO,
                                    new RtpTransceiver.RtpTransceiverInit(peerSession.computeDirection(false, true)));
                            SessionListener sessionListener = peerSession.listener;
                            if (sessionListener != null) {
                                ((Call) sessionListener).onSessionChanged();
                            }
                        }
                    } else {
                        CallLogger.warn(peerSession.logPrefix()
                                + "changeDirectionForVideoReceive: video receive is already enabled");
                    }
                }
            }
        }
    }
}
