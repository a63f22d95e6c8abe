package signaling.conference;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import app.call.CallLogger;
import c.i.a.d.signaling.ConnectionEvent;
import c.i.a.d.signaling.ParamsBuilder;
import com.calling.sdk.core.json.TypeRegistry;
import signaling.ReconnectCallback;
import com.calls.android.sdk.signaling.transport.Transport;
import com.calls.android.sdk.signaling.transport.TransportErrorListener;
import com.calls.android.sdk.signaling.transport.TransportListener;
import com.calls.android.sdk.signaling.transport.WebSocketTransport;

import okhttp3.Request;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;

public class ConfReconnector implements TransportListener, TransportErrorListener {
    public final String callId;
    public final Gson jsonParser;
    public final ScheduledExecutorService executor;
    public int attempts;
    public final Request httpConfig;
    public ReconnectCallback callback;
    public ScheduledFuture<?> reconnectTask;
    public Transport transport;

    public ConfReconnector(ScheduledExecutorService executorService, Request config, String callId) {
        executor = executorService;
        httpConfig = config;
        this.callId = callId;
        TypeRegistry<ConnectionEvent> adapter = ParamsBuilder.serviceCommands;
        jsonParser = new GsonBuilder().serializeNulls().registerTypeAdapterFactory(adapter).create();
    }

    public void start(String url, ReconnectCallback reconnectCallback) {
        CallLogger.debug("ConfReconnector: start for " + url);
        callback = reconnectCallback;
        WebSocketTransport webSocketTransport = new WebSocketTransport(url);
        transport = webSocketTransport;
        webSocketTransport.listener = this;
        webSocketTransport.setErrorListener(this);
        transport.connect(httpConfig);
    }

    @Override
    public void onTransportOpen(Transport openedTransport) {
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
