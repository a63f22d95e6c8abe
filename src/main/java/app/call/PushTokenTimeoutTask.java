/*
 * Fails a push token request with TIMEOUT if its callback is still pending when the timeout fires.
 */
package app.call;

import app.client.sdk.api.ErrorCode;
import app.client.sdk.api.RequestCallback;

public final class PushTokenTimeoutTask implements Runnable {
    public final Client client;
    public final String requestId;

    public PushTokenTimeoutTask(Client client, String requestId) {
        this.client = client;
        this.requestId = requestId;
    }

    @Override
    public final void run() {
        Client client = this.client;
        String requestId = this.requestId;
        // MessageTask removes from the same map on reply, so whichever removes first handles the
        // request; the other finds null and does nothing.
        RequestCallback callback = client.pendingCallbacks.remove(requestId);
        if (callback != null) {
            CallLogger.warn("Client: push token request " + requestId + " is failed due to timeout");
            callback.onError(ErrorCode.TIMEOUT);
        }
    }
}
