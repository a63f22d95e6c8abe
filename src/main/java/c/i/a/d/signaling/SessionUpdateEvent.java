/*
 * Builds the "ReInvite" call command with the call id, an empty header map, the new offer SDP and
 * the stats map. offer must be non-null.
 */
package c.i.a.d.signaling;

import java.util.LinkedHashMap;
import java.util.Map;

import org.webrtc.SessionDescription;

public class SessionUpdateEvent extends CallCommand {
    public SessionUpdateEvent(String callId, Map<String, String> map, SessionDescription offer, Map<String, Object> rtcStats) {
        this.name = "ReInvite";
        this.params.add(callId);
        this.params.add(new LinkedHashMap());
        this.params.add(offer.description);
        this.params.add(rtcStats);
    }
}
