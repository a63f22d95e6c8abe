/*
 * Builds the "__addCandidate" connection command. Its params are the call id, the candidate's SDP
 * line prefixed with "a=", and the candidate's media line index boxed as an Integer.
 */
package c.i.a.d.signaling;

import org.webrtc.IceCandidate;

public class AddCandidateCommand extends ConnectionCommand {
    public AddCandidateCommand(String callId, IceCandidate iceCandidate) {
        this.name = "__addCandidate";
        this.params.add(callId);
        StringBuilder line = new StringBuilder("a=");
        line.append(iceCandidate.sdp);
        this.params.add(line.toString());
        this.params.add(Integer.valueOf(iceCandidate.sdpMLineIndex));
    }
}
