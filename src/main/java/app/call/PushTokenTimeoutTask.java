package app.call;

import app.client.sdk.api.ErrorCode;
import app.client.sdk.api.RequestCallback;

/**
 * Fires when no reply came in time. Removing the callback claims it, so a late reply finds nothing
 * and a reply that already won leaves nothing here.
 */
public final class PushTokenTimeoutTask implements Runnable {
    public final Client client;
    public final String token;

    public PushTokenTimeoutTask(Client client, String token) {
        this.client = client;
        this.token = token;
    }

    @Override
    public final void run() {
        Client client = this.client;
        String token = this.token;
        RequestCallback callback = client.pendingCallbacks.remove(token);
        if (callback != null) {
            CallLogger.warn("Client: push token request " + token + " is failed due to timeout");
            callback.onError(ErrorCode.TIMEOUT);
        }
    }
}
