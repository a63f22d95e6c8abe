/*
 * Adjusts a locally created answer and then hands it to an SDP creation observer. When
 * limitVideoReceive is set and the peer session is not receiving video, each video section of the
 * answer is rewritten so that it no longer receives. When changeDtlsRole is set, the remote
 * description is scanned for a passive setup attribute. If none is found, the answer is rebuilt
 * through the shared SdpBuilder with DTLS-override answer options. On every path that completes,
 * the observer receives the resulting description through a single onCreateSuccess call.
 */
package app.call.sdp;

import java.util.Objects;

import app.call.CallLogger;
import org.webrtc.SessionDescription;
import support.log.CallLog;

public final class CreateAnswerTask implements Runnable {
    public final PeerSession.PcObserver observer;
    public final SessionDescription description;
    public final boolean limitVideoReceive;
    public final boolean changeDtlsRole;
    public final SdpCreateObserver createObserver;

    public CreateAnswerTask(PeerSession.PcObserver observer, SessionDescription sessionDescription, boolean limitVideoReceive, boolean changeDtlsRole, SdpCreateObserver sdpCreateObserver) {
        this.observer = observer;
        this.description = sessionDescription;
        this.limitVideoReceive = limitVideoReceive;
        this.changeDtlsRole = changeDtlsRole;
        this.createObserver = sdpCreateObserver;
    }

    @Override
    public final void run() {
        PeerSession.PcObserver pcObserver = this.observer;
        SessionDescription sessionDescription = this.description;
        SdpCreateObserver sdpCreateObserver = this.createObserver;
        Objects.requireNonNull(pcObserver);
        SdpBuilder sdpBuilder = SdpBuilder.getInstance();
        boolean remoteIsPassive = false;
        // The rewrite runs only when both conditions hold; otherwise the answer passes through
        // this step unchanged.
        if (limitVideoReceive && !pcObserver.peerSession.videoState.receiving) {
            Objects.requireNonNull(sdpBuilder);
            // Video is not received: every video section stops receiving
            String[] lines = sessionDescription.description.split("\r\n");
            for (int i = 0; i < lines.length; i++) {
                if (lines[i].startsWith("m=video")) {
                    int last = i;
                    // Starts on the m=video line itself, which the i > last test exempts from the
                    // break, and stops at the next m= line. For the lines [v=0, m=video,
                    // a=sendrecv, m=audio], it visits indexes 1 and 2, breaks at 3, and leaves
                    // last at 2.
                    for (; i < lines.length; i++) {
                        if (i > last && lines[i].startsWith("m=")) {
                            break;
                        }
                        if (lines[i].startsWith("a=recvonly")) {
                            lines[i] = "a=inactive";
                        }
                        if (lines[i].startsWith("a=sendrecv")) {
                            lines[i] = "a=sendonly";
                        }
                        last = i;
                    }
                    // Rewinding i to the last line of the section lets the outer i++ land on the
                    // following m= line, so a video section that comes straight after another one
                    // is still processed.
                    i = last;
                }
            }
            StringBuilder builder = new StringBuilder();
            // The loop has no body. Each step's next index comes from CallLog.appendFrom, which
            // receives the builder, the current line, the CRLF separator, the index and a step of
            // 1.
            for (int i = 0; i < lines.length; i = CallLog.appendFrom(builder, lines[i], "\r\n", i, 1)) {
            }
            sessionDescription = new SessionDescription(sessionDescription.type, builder.toString());
        }
        // The remote description is dereferenced only inside the DTLS branch. A remote description
        // must therefore already be set whenever changeDtlsRole is true.
        SessionDescription remoteDescription = pcObserver.peerSession.peerConnection.getRemoteDescription();
        if (changeDtlsRole) {
            Objects.requireNonNull(sdpBuilder);
            String[] remoteLines = remoteDescription.description.split("\r\n");
            for (int i = 0; i < remoteLines.length; i++) {
                // contains rather than startsWith, so the attribute is found anywhere within a
                // line. The first match ends the scan.
                if (remoteLines[i].contains("a=setup:passive")) {
                    remoteIsPassive = true;
                    break;
                }
            }
            if (!remoteIsPassive) {
                CallLogger.info(pcObserver.peerSession.logPrefix() + "createAnswer: change DTLS role for local answer");
                SdpBuilder.SdpOptions sdpOptions = new SdpBuilder.SdpOptions();
                sdpOptions.overrideDtls = true;
                sdpOptions.answer = true;
                // The builder is a shared instance. Its description and options must both be
                // assigned before build is called, and they stay set on it afterwards.
                sdpBuilder.description = sessionDescription;
                sdpBuilder.options = sdpOptions;
                sessionDescription = sdpBuilder.build();
                sdpCreateObserver.onCreateSuccess(sessionDescription);
                return;
            }
        }
        // Reached when no DTLS change was requested or when the remote side is passive. In both
        // cases the possibly rewritten answer is delivered as it is.
        CallLog.logPeerInfo(pcObserver.peerSession, new StringBuilder(), "createAnswer: do not change DTLS role as remote is passive");
        sdpCreateObserver.onCreateSuccess(sessionDescription);
    }
}
