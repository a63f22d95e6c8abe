package gw.connection;

import signaling.ReconnectCallback;
import com.calls.android.sdk.signaling.transport.Transport;

// Scheduled when a transport is created; closes the transport if it has not opened in time
// and notifies the listener when no hosts and no transports are left
public final class GwInternalErrorTask implements Runnable
{
    public final GwConnector connector;
    public final Transport transport;

    public GwInternalErrorTask(final GwConnector connector, final Transport transport)
    {
        this.connector = connector;
        this.transport = transport;
    }

    @Override
    public final void run()
    {
        transport.close();
        transport.setListener(null);
        connector.transports.remove(transport);
        if (connector.hosts.isEmpty() && connector.transports.isEmpty())
        {
            ReconnectCallback listener = connector.listener;
            if (listener != null)
            {
                listener.onReconnectFailed("Internal error");
            }
        }
    }
}
