/*
 * Builds a "rejectCall" command from the call id and the accept flag. customData is appended as a
 * third param only when it is non-null.
 */
package c.i.a.d.signaling;

import java.util.Map;

public class CallStartEvent extends CallCommand {
    public CallStartEvent(String callId, boolean accept, Map customData) {
        this.name = "rejectCall";
        this.params.add(callId);
        this.params.add(Boolean.valueOf(accept));
        if (customData != null) {
            this.params.add(customData);
        }
    }
}
