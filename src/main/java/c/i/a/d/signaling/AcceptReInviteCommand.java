/*
 * Builds the outgoing "AcceptReInvite" call command. Its params are, in order: the call id, an
 * empty header map, the answer SDP text and the stats map. answer must be non-null because its
 * description is read.
 */
package c.i.a.d.signaling;

import java.util.LinkedHashMap;
import java.util.Map;

import org.webrtc.SessionDescription;

public class AcceptReInviteCommand extends CallCommand {
    public AcceptReInviteCommand(String callId, Map<String, String> map, SessionDescription answer, Map<String, Object> rtcStats) {
        this.name = "AcceptReInvite";
        this.params.add(callId);
        this.params.add(new LinkedHashMap());
        this.params.add(answer.description);
        this.params.add(rtcStats);
    }
}
