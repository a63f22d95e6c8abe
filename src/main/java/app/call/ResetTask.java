/*
 * Clears a Client's session and connection flags, including the shared Dispatch.session. Every
 * pending request is failed with CONNECTION_CLOSED, and CallManager is marked disconnected.
 */
package app.call;

import app.client.sdk.api.RequestCallback;

import java.util.Map;

public final class ResetTask implements Runnable {
    public final Client client;

    public ResetTask(Client client) {
        this.client = client;
    }

    @Override
    public final void run() {
        Client client = this.client;
        client.session = null;
        Dispatch.session = null;
        client.connecting = false;
        client.loginPending = false;
        if (client.pendingCallbacks.size() > 0) {
            for (Map.Entry<String, RequestCallback> entry : client.pendingCallbacks.entrySet()) {
                // For each pending request, the timeout is cancelled, then the callback is failed
                // on the Dispatch executor; the map is cleared after the loop.
                client.cancelTimeout(entry.getKey());
                Dispatch.executor.execute(new ConnectionClosedTask(entry));
            }

            client.pendingCallbacks.clear();
        }

        // The listener is added just before setConnected(false), so the Client receives a
        // ResetEvent when CallManager invokes it.
        client.callManager.addListener(new SessionResetListener(client));
        client.callManager.setConnected(false);
    }
}
