/*
 * Runs on the connector's executor when a racing gateway transport closes. Before a transport is
 * selected, it drops the closed transport's timeout future from connector.transports and reruns
 * the connector's pendingTask to try another host; after selection that step is skipped. In every
 * case the listener is detached, and once no hosts and no pending transports remain the close
 * reason goes to onReconnectFailed.
 */
package gw.connection;

import app.call.CallLogger;
import signaling.ReconnectCallback;
import com.calls.android.sdk.signaling.transport.Transport;

import java.util.concurrent.ScheduledFuture;

// Defines Runnable that executes when a gateway transport is closed; while no transport is selected
// the pending connect task is run again
public final class GwCloseTask implements Runnable
{
    public final GwConnector connector;
    public final Transport transport;
    public final String reason;

    public GwCloseTask(final GwConnector connector, final Transport transport, final String reason)
    {
        this.connector = connector;
        this.transport = transport;
        this.reason = reason;
    }

    @Override
    public final void run()
    {
        CallLogger.info("GWConnector: onClose: " + Integer.toHexString(transport.hashCode()));
        if (!connector.selected)
        {
            ScheduledFuture<?> future = connector.transports.remove(transport);
            if (future != null)
            {
                // Stops the GwInternalErrorTask that GwConnectTask scheduled for this transport,
                // so that task does not also run for it.
                future.cancel(true);
            }
            connector.executor.execute(connector.pendingTask);
        }
        transport.setListener(null);
        if (connector.hosts.isEmpty() && connector.transports.isEmpty())
        {
            ReconnectCallback listener = connector.listener;
            if (listener != null)
            {
                listener.onReconnectFailed(reason);
            }
        }
    }
}
