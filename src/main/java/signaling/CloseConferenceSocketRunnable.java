/*
 * Closes the conference socket registered under one call id. It takes the ConfConnection out of
 * the manager's conferences map and stops its reconnector if one is present. Stopping the
 * reconnector drops its callback, cancels a pending retry and closes its in-progress transport.
 * Finally it closes the connection's live transport.
 */
package signaling;

import app.call.CallLogger;
import signaling.conference.ConfConnection;
import signaling.conference.ConfReconnector;
import com.calls.android.sdk.signaling.transport.Transport;

import java.util.concurrent.ScheduledFuture;

public final class CloseConferenceSocketRunnable implements Runnable {
    public final SignalingManager manager;
    public final String callId;

    public CloseConferenceSocketRunnable(SignalingManager signalingManager, String id) {
        manager = signalingManager;
        callId = id;
    }

    @Override
    public final void run() {
        CallLogger.debug("Signaling: closeConferenceSocket for " + callId);
        if (callId == null) {
            CallLogger.error("Signaling: closeConferenceSocket: callId is invalid");
        } else {
            // Removing the entry first means a second close for the same id finds nothing and only
            // logs an error.
            ConfConnection connection = manager.conferences.remove(callId);
            if (connection == null) {
                CallLogger.error("Signaling: closeConferenceSocket: " + callId + ", failed to find conference connection");
            } else {
                CallLogger.debug(connection.getLogPrefix() + "closeConnection");
                ConfReconnector reconnector = connection.reconnector;
                if (reconnector != null) {
                    CallLogger.debug("ConfReconnector: stop");
                    // With the callback cleared, a handshake or failure that arrives late finds no
                    // callback and reports nothing back to the connection.
                    reconnector.callback = null;
                    ScheduledFuture<?> task = reconnector.reconnectTask;
                    if (task != null) {
                        // cancel(true) may interrupt a retry task that has already started
                        // running.
                        task.cancel(true);
                        reconnector.reconnectTask = null;
                    }
                    Transport reconnectTransport = reconnector.transport;
                    if (reconnectTransport != null) {
                        reconnectTransport.close();
                        reconnector.transport = null;
                    }
                    // With no reconnector, a later onTransportClosed on this connection reports a
                    // disconnect through its callback instead of reconnecting.
                    connection.reconnector = null;
                }
                Transport transport = connection.transport;
                if (transport != null) {
                    transport.close();
                }
            }
        }
    }
}
