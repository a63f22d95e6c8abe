/*
 * Builds the outgoing "createCall" command as ten positional params: -1, user, video flag, call
 * id, two empty maps, customData, an empty string, the offer SDP and the stats map.
 */
package c.i.a.d.signaling;

import java.util.HashMap;
import java.util.Map;

import org.webrtc.SessionDescription;

public class CreateCallCommand extends CallCommand {
    public CreateCallCommand(String callId, String user, boolean isVideo, Map customData, SessionDescription offer, Map<String, Object> rtcStats) {
        this.name = "createCall";
        this.params.add(Integer.valueOf(-1));
        this.params.add(user);
        this.params.add(Boolean.valueOf(isVideo));
        this.params.add(callId);
        this.params.add(new HashMap());
        this.params.add(new HashMap());
        this.params.add(customData);
        this.params.add("");
        // offer must be non-null, since its description is read here.
        this.params.add(offer.description);
        this.params.add(rtcStats);
    }
}
