/*
 * Drives the connect-and-token cycle for a conference socket. start records the callback and opens
 * a WebSocket transport. Each open, close or message event from the transport is posted to the
 * executor as ConfOnOpenRunnable, ConfOnFailRunnable or ConfOnMessageRunnable. These send the
 * token, schedule retries or confirm the handshake, and the callback finally receives either the
 * ready transport or a failure.
 */
package signaling.conference;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import app.call.CallLogger;
import c.i.a.d.signaling.ParamsBuilder;
import signaling.ReconnectCallback;
import com.calls.android.sdk.signaling.transport.Transport;
import com.calls.android.sdk.signaling.transport.TransportErrorListener;
import com.calls.android.sdk.signaling.transport.TransportListener;
import com.calls.android.sdk.signaling.transport.WebSocketTransport;

import okhttp3.Request;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;

public class ConfReconnector implements TransportListener, TransportErrorListener {
    /**
     * Sent as the first message on each transport that opens.
     */
    public final String token;
    public final Gson jsonParser;
    public final ScheduledExecutorService executor;
    /**
     * Failures since the last confirmed handshake; start does not reset it.
     */
    public int attempts;
    public final Request request;
    public ReconnectCallback callback;
    /**
     * Pending delayed retry; it is cancelled on confirmation and when the socket is closed.
     */
    public ScheduledFuture<?> reconnectTask;
    public Transport transport;

    public ConfReconnector(ScheduledExecutorService executorService, Request request, String token) {
        executor = executorService;
        this.request = request;
        this.token = token;
        jsonParser = new GsonBuilder().serializeNulls().registerTypeAdapterFactory(ParamsBuilder.serviceCommands).create();
    }

    public void start(String tag, ReconnectCallback reconnectCallback) {
        CallLogger.debug("ConfReconnector: start for " + tag);
        callback = reconnectCallback;
        // The tag is passed as the transport's constructor argument, which
        // ConfReconnectStartRunnable later reads back through getUrl for retries.
        WebSocketTransport webSocketTransport = new WebSocketTransport(tag);
        transport = webSocketTransport;
        webSocketTransport.listener = this;
        webSocketTransport.setErrorListener(this);
        transport.connect(request);
    }

    @Override
    public void onTransportOpen(Transport openedTransport) {
        // Each transport event is handed to the executor rather than handled on the calling
        // thread, so all reconnector state changes happen inside that executor's tasks.
        executor.execute(new ConfOnOpenRunnable(this, openedTransport));
    }

    @Override
    public void onTransportClosed(Transport closedTransport, String reason) {
        executor.execute(new ConfOnFailRunnable(this, closedTransport));
    }

    @Override
    public void onTransportMessage(Transport sourceTransport, String message) {
        executor.execute(new ConfOnMessageRunnable(this, sourceTransport, message));
    }
}
