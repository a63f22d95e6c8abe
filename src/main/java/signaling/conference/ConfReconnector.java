package signaling.conference;

import c.g.e.j_2;
import c.g.e.k;
import com.calls.android.sdk.CallLogger;
import com.calls.android.sdk.protocol.MessageAdapters;
import com.calls.android.sdk.protocol.ParsedMessage;
import signaling.ReconnectCallback;
import com.calls.android.sdk.signaling.transport.Transport;
import com.calls.android.sdk.signaling.transport.TransportErrorListener;
import com.calls.android.sdk.signaling.transport.TransportListener;
import com.calls.android.sdk.signaling.transport.WebSocketTransport;
import com.calls.android.sdk.util.JsonTypeAdapter;

import g.c0;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;

public class ConfReconnector implements TransportListener, TransportErrorListener {
    public final String callId;
    public final j_2 jsonParser;
    public final ScheduledExecutorService executor;
    public int attempts;
    public final c0 httpConfig;
    public ReconnectCallback callback;
    public ScheduledFuture<?> reconnectTask;
    public Transport transport;

    public ConfReconnector(ScheduledExecutorService executorService, c0 config, String callId) {
        executor = executorService;
        httpConfig = config;
        this.callId = callId;
        k gsonBuilder = new k();
        gsonBuilder.i = true;
        JsonTypeAdapter<ParsedMessage> adapter = MessageAdapters.parsedMessageAdapter;
        gsonBuilder.e.add(adapter);
        jsonParser = gsonBuilder.a();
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
