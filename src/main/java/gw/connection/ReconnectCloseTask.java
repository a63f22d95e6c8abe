/*
 * Runs on the reconnector's executor when a transport closes. It detaches and clears
 * reconnector.transport, whereas the transport passed in is only logged. It then schedules a
 * ReconnectTask 2 seconds later, or, once attempts reaches 15, reports "Failed to reconnect" to
 * the owner.
 */
package gw.connection;

import app.call.CallLogger;
import signaling.ReconnectCallback;
import com.calls.android.sdk.signaling.transport.Transport;

import java.util.concurrent.TimeUnit;

// Defines Runnable that executes when the reconnecting transport is closed; schedules another
// attempt while fewer than 15 attempts were made, otherwise notifies the listener of a failure
public final class ReconnectCloseTask implements Runnable
{
    public final GwReconnector reconnector;
    public final Transport transport;

    public ReconnectCloseTask(final GwReconnector reconnector, final Transport transport)
    {
        this.reconnector = reconnector;
        this.transport = transport;
    }

    @Override
    public final void run()
    {
        CallLogger.info("GWReconnector: onClose: " + transport);
        Transport current = reconnector.transport;
        if (current != null)
        {
            current.setListener(null);
            reconnector.transport = null;
        }
        // attempts is not changed here. ReconnectOpenTask resets it to 0 after a successful open.
        if (reconnector.attempts < 15)
        {
            reconnector.reconnectTimer = reconnector.executor.schedule(new ReconnectTask(reconnector), 2000L,
                                                                        TimeUnit.MILLISECONDS);
        }
        else
        {
            ReconnectCallback listener = reconnector.owner;
            if (listener != null)
            {
                listener.onReconnectFailed("Failed to reconnect");
            }
        }
    }
}
