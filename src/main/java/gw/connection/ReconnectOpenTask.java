package gw.connection;

import app.call.CallLogger;
import signaling.ReconnectCallback;
import com.calls.android.sdk.signaling.transport.Transport;

// Defines Runnable that executes when connection is established with the gateway, passes the
// new transport to the listener
public final class ReconnectOpenTask implements Runnable
{
    public final GwReconnector reconnector;
    public final Transport transport;

    public ReconnectOpenTask(final GwReconnector reconnector, final Transport transport)
    {
        this.reconnector = reconnector;
        this.transport = transport;
    }

    @Override
    public final void run()
    {
        CallLogger.info("GWReconnector: onOpen: " + transport);
        reconnector.transport.setListener(null);
        reconnector.transport = null;
        reconnector.attempts = 0;
        ReconnectCallback listener = reconnector.owner;
        if (listener != null)
        {
            listener.onTransportReady(transport);
        }
    }
}
