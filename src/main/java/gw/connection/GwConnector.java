package gw.connection;

import app.call.CallLogger;
import signaling.ReconnectCallback;
import com.calls.android.sdk.signaling.transport.Transport;
import com.calls.android.sdk.signaling.transport.TransportListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;

public class GwConnector implements TransportListener
{
    public final List<String> hosts = new ArrayList<>();
    public final Map<Transport, ScheduledFuture<?>> transports = new HashMap<Transport, ScheduledFuture<?>>();
    public ReconnectCallback listener;
    public final ScheduledExecutorService executor;
    // Set once a transport has been selected
    public boolean selected;
    public ScheduledFuture<?> connectFuture = null;
    public Runnable pendingTask;

    public GwConnector(final ScheduledExecutorService executor)
    {
        this.executor = executor;
    }

    @Override
    public void onTransportOpen(Transport transport)
    {
        // Handled on the executor thread, like the other transport callbacks
        executor.execute(new GwOpenTask(this, transport));
    }

    @Override
    public void onTransportClosed(Transport transport, String error)
    {
        // Handled on the executor thread, like the other transport callbacks
        executor.execute(new GwCloseTask(this, transport, error));
    }

    // A message that comes before the transport is selected is handled once it is, in order
    @Override
    public void onTransportMessage(Transport transport, String message)
    {
        executor.execute(() -> GwConnection.onEarlyMessage(listener, transport, message));
    }

    public void stop()
    {
        CallLogger.info("GWConnector: stop");
        if (connectFuture != null)
        {
            connectFuture.cancel(true);
            connectFuture = null;
        }
        for (Map.Entry<Transport, ScheduledFuture<?>> entry : transports.entrySet())
        {
            entry.getValue().cancel(true);
            entry.getKey().close();
            entry.getKey().setListener(null);
        }
        transports.clear();
        listener = null;
    }
}
