/*
 * Processes a message that arrives on the reconnector's transport during the handshake, on the
 * reconnector's executor. Only a HelloCommand confirms the connection. On confirmation it detaches
 * the reconnector from the transport, resets the attempt count and cancels any pending retry. It
 * then hands the transport to the callback once, clearing the callback afterwards.
 */
package signaling.conference;

import com.google.gson.JsonParseException;
import app.call.CallLogger;
import c.i.a.d.signaling.ConnectionEvent;
import c.i.a.d.signaling.HelloCommand;
import signaling.ReconnectCallback;
import com.calls.android.sdk.signaling.transport.Transport;

import java.util.concurrent.ScheduledFuture;

public final class ConfOnMessageRunnable implements Runnable {
    public final ConfReconnector reconnector;
    public final Transport transport;
    public final String message;

    public ConfOnMessageRunnable(ConfReconnector reconnector, Transport transport, String text) {
        this.reconnector = reconnector;
        this.transport = transport;
        message = text;
    }

    @Override
    public final void run() {
        // Events from a transport the reconnector has already replaced or released are ignored.
        if (reconnector.transport == transport) {
            ConnectionEvent parsed;
            try {
                parsed = reconnector.jsonParser.fromJson(message, ConnectionEvent.class);
            } catch (JsonParseException e) {
                CallLogger.error("ConfReconnector: onMessage: failed to parse: " + message + " " + e.getMessage());
                // Unparseable text is logged and skipped, and the attempt keeps waiting for a
                // confirmation.
                return;
            }
            if (parsed instanceof HelloCommand) {
                CallLogger.debug("ConfReconnector: onMessage: received connect confirmation");
                // With the listeners and the transport field cleared first, later close or message
                // events from this transport no longer match, so they cannot start a retry.
                reconnector.transport.setListener(null);
                reconnector.transport.setErrorListener(null);
                reconnector.transport = null;
                reconnector.attempts = 0;
                ScheduledFuture<?> task = reconnector.reconnectTask;
                if (task != null) {
                    task.cancel(true);
                    reconnector.reconnectTask = null;
                }
                ReconnectCallback callback = reconnector.callback;
                if (callback != null) {
                    // The runnable's own transport field is passed, because the reconnector's
                    // field has just been set to null.
                    callback.onTransportReady(transport);
                    reconnector.callback = null;
                }
            } else {
                // Any other event during the handshake is logged, and the attempt carries on.
                CallLogger.error("ConfReconnector: onMessage: unexpected message");
            }
        }
    }
}
