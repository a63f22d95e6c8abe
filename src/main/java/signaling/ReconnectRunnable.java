/*
 * Forces a gateway reconnect by closing the current gateway connection with a false flag. When
 * there is no gateway, it instead tells every listener the connection closed, with a null reason.
 */
package signaling;

import gw.connection.GwConnection;

public final class ReconnectRunnable implements Runnable {
    public final SignalingManager manager;

    public ReconnectRunnable(SignalingManager signalingManager) {
        manager = signalingManager;
    }

    @Override
    public final void run() {
        GwConnection gateway = manager.gateway;
        if (gateway != null) {
            gateway.closeConnection(false);
        } else {
            for (SignalingListener listener : manager.listeners) {
                listener.onClosed(null);
            }
        }
    }
}
