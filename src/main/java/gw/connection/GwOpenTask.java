/*
 * Runs on the connector's executor when a racing transport opens, and the selected flag makes the
 * first one to open the winner. The winner cancels connectFuture and every pending timeout future,
 * its own included, so its GwInternalErrorTask never runs. It then closes and detaches the losers,
 * empties the transports map and hands itself to the listener's onTransportReady.
 */
package gw.connection;

import app.call.CallLogger;
import signaling.ReconnectCallback;
import com.calls.android.sdk.signaling.transport.Transport;

import java.util.Map;
import java.util.concurrent.ScheduledFuture;

// Defines Runnable that executes when a transport is successfully connected to one of the gateway hosts
// First connection to be established wins, all other connections, if there are any, get closed
public final class GwOpenTask implements Runnable
{
    public final GwConnector connector;
    public final Transport transport;

    public GwOpenTask(final GwConnector connector, final Transport transport)
    {
        this.connector = connector;
        this.transport = transport;
    }

    @Override
    public final void run()
    {
        CallLogger.info("GWConnector: onOpen: " + Integer.toHexString(transport.hashCode()));
        if (!connector.selected)
        {
            // Set before the losers are closed, so GwCloseTask skips the reconnect step for any
            // close reported afterwards.
            connector.selected = true;
            ScheduledFuture<?> connectFuture = connector.connectFuture;
            if (connectFuture != null)
            {
                connectFuture.cancel(true);
                connector.connectFuture = null;
            }
            for (Map.Entry<Transport, ScheduledFuture<?>> entry : connector.transports.entrySet())
            {
                entry.getValue().cancel(true);
                if (entry.getKey() != transport)
                {
                    CallLogger.info("GWConnector: onOpen: closing transport: "
                                    + Integer.toHexString(entry.getKey().hashCode()));
                    entry.getKey().close();
                    entry.getKey().setListener(null);
                }
            }
            connector.transports.clear();
            ReconnectCallback listener = connector.listener;
            if (listener != null)
            {
                listener.onTransportReady(transport);
            }
        }
        else
        {
            CallLogger.info("GWConnector: onOpen: transport is already selected");
        }
    }
}
