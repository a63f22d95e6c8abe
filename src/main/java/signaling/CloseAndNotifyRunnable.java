/*
 * Tears down a signaling connection after it closes, running on the shared Scheduler executor that
 * SignalingManager.disconnect posts it to. For a gateway connection it detaches the manager's
 * gateway and passes the close reason to every SignalingListener. For a conference connection it
 * only clears the callback, so later transport events no longer reach the manager.
 */
package signaling;

import signaling.conference.ConfConnection;
import gw.connection.GwConnection;

public final class CloseAndNotifyRunnable implements Runnable {
    public final SignalingManager manager;
    public final SignalingConnection connection;
    public final String message;

    public CloseAndNotifyRunnable(SignalingManager signalingManager, SignalingConnection signalingConnection, String reason) {
        manager = signalingManager;
        connection = signalingConnection;
        message = reason;
    }

    @Override
    public final void run() {
        if (connection instanceof GwConnection) {
            manager.gateway.listener = null;
            manager.gateway = null;
            for (SignalingListener listener : manager.listeners) {
                listener.onClosed(message);
            }
        }
        if (connection instanceof ConfConnection) {
            ((ConfConnection) connection).callback = null;
        }
    }
}
