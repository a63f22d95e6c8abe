/*
 * Fails one pending request with CONNECTION_CLOSED. The entry's value must be a RequestCallback;
 * its key is not read.
 */
package app.call;

import app.client.sdk.api.ErrorCode;
import app.client.sdk.api.RequestCallback;

import java.util.Map;

public final class ConnectionClosedTask implements Runnable {
    public final Map.Entry entry;

    public ConnectionClosedTask(Map.Entry entry) {
        this.entry = entry;
    }

    @Override
    public final void run() {
        ((RequestCallback) this.entry.getValue()).onError(ErrorCode.CONNECTION_CLOSED);
    }
}
