/*
 * Builds the "disconnectCall" call command with the call id and customData; customData is added
 * even when it is null.
 */
package c.i.a.d.signaling;

import java.util.Map;

public class StateChangedEvent extends CallCommand {
    public StateChangedEvent(String callId, Map customData) {
        this.name = "disconnectCall";
        this.params.add(callId);
        this.params.add(customData);
    }
}
