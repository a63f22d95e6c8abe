/*
 * Once a reconnect transport opens, sends the token as its first message, but only if that
 * transport is still the reconnector's current one.
 */
package signaling.conference;

import app.call.CallLogger;
import com.calls.android.sdk.signaling.transport.Transport;

public final class ConfOnOpenRunnable implements Runnable {
    public final ConfReconnector reconnector;
    public final Transport transport;

    public ConfOnOpenRunnable(ConfReconnector reconnector, Transport transport) {
        this.reconnector = reconnector;
        this.transport = transport;
    }

    @Override
    public final void run() {
        CallLogger.debug("ConfReconnector: onOpen");
        Transport current = reconnector.transport;
        if (current == transport) {
            // The server's reply is then expected to parse as a HelloCommand, which
            // ConfOnMessageRunnable handles.
            current.send(reconnector.token);
        }
    }
}
