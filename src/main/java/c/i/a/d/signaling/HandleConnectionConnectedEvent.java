/*
 * Decoded "handleConnectionConnected" call event whose getters read params by index: headers at 1,
 * answer SDP at 2 and extras at 3.
 */
package c.i.a.d.signaling;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.webrtc.SessionDescription;

public class HandleConnectionConnectedEvent extends CallCommand {
    public HandleConnectionConnectedEvent() {
    }

    public final ArrayList<String> getExtras() {
        // Extras need at least four params; with fewer, the result is null.
        if (this.params.size() > 3) {
            return (ArrayList) this.params.get(3);
        }
        return null;
    }

    public Map<String, String> getHeaders() {
        // Returns an empty map rather than null when there are fewer than two params, so callers
        // can iterate without a null check.
        if (this.params.size() >= 2) {
            return (Map) this.params.get(1);
        }
        return new HashMap();
    }

    public SessionDescription getAnswer() {
        if (this.params.size() >= 3) {
            // Wraps the string at index 2 as an ANSWER. A list of exactly two params gives null.
            return new SessionDescription(SessionDescription.Type.ANSWER, (String) this.params.get(2));
        }
        return null;
    }
}
