/*
 * Opens one WebSocket transport to the host at the front of connector.hosts. The connector becomes
 * the transport's listener, so its open, close and message callbacks reach GwOpenTask, GwCloseTask
 * and the early-message path. A GwInternalErrorTask is scheduled 6 seconds out, and its future is
 * stored against the transport in connector.transports so that GwOpenTask or GwCloseTask can
 * cancel it.
 */
package gw.connection;

import app.call.CallLogger;
import com.calls.android.sdk.signaling.transport.WebSocketTransport;

import okhttp3.Request;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

// Defines Runnable that starts a transport to the next gateway host while fewer than two
// transports are pending
public final class GwConnectTask implements Runnable
{
    public final GwConnector connector;
    public final String clientName;
    public final String platform;
    public final String version;

    public GwConnectTask(final GwConnector connector, final String clientName, final String platform,
                         final String version)
    {
        this.connector = connector;
        this.clientName = clientName;
        this.platform = platform;
        this.version = version;
    }

    @Override
    public final void run()
    {
        if (!connector.hosts.isEmpty() && connector.transports.size() < 2)
        {
            // remove(0) consumes the host, so each host in the list is tried at most once; the
            // guard above makes a run with an empty list or two pending transports do nothing.
            String host = connector.hosts.remove(0);
            Request.Builder builder = new Request.Builder();
            builder.url("wss://" + host + "/platform?version=5&referrer=platform&client=" + clientName
                      + "&video=true&client_platform=" + platform + "&im_version=2&client_version=" + version);
            Request request = builder.build();
            WebSocketTransport transport = new WebSocketTransport("gw");
            transport.listener = connector;
            CallLogger.info("GWConnector: start: created transport: " + Integer.toHexString(transport.hashCode())
                            + ", for: " + host);
            transport.connect(request);
            ScheduledFuture<?> future = connector.executor.schedule(new GwInternalErrorTask(connector, transport),
                                                                    6000L, TimeUnit.MILLISECONDS);
            connector.transports.put(transport, future);
        }
    }
}
