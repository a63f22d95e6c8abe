/*
 * Handles a close on a reconnect transport, on the reconnector's executor. If it is still the
 * attempt in progress, a new attempt is scheduled three seconds later. After the tenth failure it
 * reports failure once and drops the callback.
 */
package signaling.conference;

import signaling.ReconnectCallback;
import com.calls.android.sdk.signaling.transport.Transport;

import java.util.concurrent.TimeUnit;

public final class ConfOnFailRunnable implements Runnable {
    public final ConfReconnector reconnector;
    public final Transport transport;

    public ConfOnFailRunnable(ConfReconnector reconnector, Transport transport) {
        this.reconnector = reconnector;
        this.transport = transport;
    }

    @Override
    public final void run() {
        if (reconnector.transport == transport) {
            // attempts starts at 0, so failures 1 through 9 each schedule a retry after 3000 ms
            // and the tenth gives up; a confirmed handshake sets it back to 0.
            if (++reconnector.attempts < 10) {
                reconnector.reconnectTask = reconnector.executor.schedule(new ConfReconnectStartRunnable(reconnector), 3000L, TimeUnit.MILLISECONDS);
            } else {
                ReconnectCallback callback = reconnector.callback;
                if (callback != null) {
                    callback.onReconnectFailed("Failed to reconnect");
                    reconnector.callback = null;
                }
            }
        }
    }
}
