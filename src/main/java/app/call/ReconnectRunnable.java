package app.call;

/**
 * Runs when the reconnect scheduled after a server error is due: a connect asked for meanwhile
 * starts now; an open connection is closed and connected again (Client.onDisconnected).
 */
public final class ReconnectRunnable implements Runnable {
    public final Authenticator authenticator;

    public ReconnectRunnable(Authenticator authenticator) {
        this.authenticator = authenticator;
    }

    @Override
    public final void run() {
        Authenticator authenticator = this.authenticator;
        authenticator.reconnectScheduled = false;
        authenticator.reconnectTimer = null;
        if (authenticator.state == ConnectionState.DISCONNECTED) {
            authenticator.pendingConnect = false;
            authenticator.requestBalancer();
        } else {
            authenticator.pendingConnect = true;
            authenticator.closing = true;
            authenticator.webSocketManager.executor.execute(new signaling.ReconnectRunnable(authenticator.webSocketManager));
        }
    }
}
