/*
 * Opens a conference signaling connection for one call from a parameter map holding "url" and
 * "rand". It builds a ConfConnection on the manager's executor and registers it under the call id.
 * The manager becomes its callback, and the connection's reconnector performs the first connect.
 */
package signaling;

import app.call.CallLogger;
import signaling.conference.ConfConnection;
import signaling.conference.ConfReconnector;

import java.util.Map;

public final class OpenConferenceSocketRunnable implements Runnable {
    public final SignalingManager manager;
    public final Map params;
    public final String callId;

    public OpenConferenceSocketRunnable(SignalingManager signalingManager, Map map, String id) {
        manager = signalingManager;
        params = map;
        callId = id;
    }

    @Override
    public final void run() {
        // Both keys are required; a null map or a missing key only logs an error and opens
        // nothing.
        if (params != null && params.containsKey("url") && params.containsKey("rand")) {
            ConfConnection connection = new ConfConnection(manager.executor, callId, (String) params.get("url"), (String) params.get("rand"));
            // An existing entry for the same call id is replaced in the map.
            manager.conferences.put(callId, connection);
            connection.callback = manager;
            CallLogger.debug(connection.getLogPrefix() + "openConnection");
            // The first connect uses the same reconnector path as a reconnect after a drop, so it
            // gets the same token handshake and the same retries.
            ConfReconnector reconnector = connection.reconnector;
            if (reconnector != null) {
                reconnector.start(connection.callId, connection);
            }
        } else {
            CallLogger.error("Signaling: openConferenceSocket: failed not enough information provided");
        }
    }
}
