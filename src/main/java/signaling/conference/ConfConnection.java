package signaling.conference;

import c.g.e.j_2;
import c.g.e.k;
import c.g.e.t;
import com.calls.android.sdk.CallLogger;
import com.calls.android.sdk.protocol.MessageAdapters;
import com.calls.android.sdk.protocol.ParsedMessage;
import com.calls.android.sdk.protocol.ProtocolMessage;
import signaling.DispatchMessageRunnable;
import signaling.ReconnectCallback;
import signaling.SignalingConnection;
import signaling.SignalingHost;
import signaling.SignalingManager;
import com.calls.android.sdk.signaling.transport.Transport;
import com.calls.android.sdk.signaling.transport.TransportCallbacks;
import com.calls.android.sdk.signaling.transport.TransportErrorListener;
import com.calls.android.sdk.signaling.transport.TransportListener;
import com.calls.android.sdk.util.CallExecutors;
import com.calls.android.sdk.util.JsonTypeAdapter;

import g.c0;

import java.util.concurrent.ScheduledExecutorService;

public class ConfConnection implements SignalingConnection, TransportListener, ReconnectCallback, TransportErrorListener {
    public final String callId;
    public final j_2 jsonParser;
    public final ScheduledExecutorService executor;
    public ConfReconnector reconnector;
    public SignalingHost callback;
    public Transport transport;

    public ConfConnection(ScheduledExecutorService executorService, String callId, String url, String rand) {
        this.callId = callId;
        executor = executorService;
        k gsonBuilder = new k();
        gsonBuilder.i = true;
        JsonTypeAdapter<ParsedMessage> adapter = MessageAdapters.parsedMessageAdapter;
        gsonBuilder.e.add(adapter);
        jsonParser = gsonBuilder.a();
        c0.a_2 requestBuilder = new c0.a_2();
        requestBuilder.e(url);
        c0 request = requestBuilder.a();
        reconnector = new ConfReconnector(executorService, request, rand);
    }

    @Override
    public void onTransportClosed(Transport closedTransport, String reason) {
        CallLogger.debug(getLogPrefix() + "onClose: on transport close");
        if (transport != closedTransport) {
            return;
        }
        if (reconnector != null) {
            CallLogger.debug(getLogPrefix() + "onClose: reconnecting");
            reconnector.start(callId, this);
        } else if (callback != null) {
            CallLogger.debug(getLogPrefix() + "onClose: report connection closed");
            SignalingHost signalingHost = callback;
            ((SignalingManager) signalingHost).disconnect(this, reason);
        }
    }

    @Override
    public void onTransportReady(Transport readyTransport) {
        CallLogger.debug(getLogPrefix() + "onTransportReconnected");
        transport = readyTransport;
        transport.setListener(this);
        transport.setErrorListener(this);
    }

    @Override
    public void onTransportMessage(Transport sourceTransport, String message) {
        if (transport == sourceTransport) {
            if (callback != null) {
                ProtocolMessage protocolMessage;
                CallLogger.debug(getLogPrefix() + "onMessage: " + message);
                try {
                    protocolMessage = jsonParser.b(message, ParsedMessage.class);
                } catch (t e) {
                    CallLogger.error("Signaling: onMessage: failed to parse " + message + e.getMessage());
                    return;
                }
                SignalingHost signalingHost = callback;
                SignalingManager signalingManager = (SignalingManager) signalingHost;
                CallExecutors.getInstance().executor.execute(new DispatchMessageRunnable(signalingManager, protocolMessage));
            }
        }
    }

    @Override
    public void onReconnectFailed(String reason) {
        CallLogger.debug(getLogPrefix() + "onTransportReconnectFail");
        SignalingHost signalingHost = callback;
        if (signalingHost != null) {
            ((SignalingManager) signalingHost).disconnect(this, reason);
        }
    }

    public final String getLogPrefix() {
        return "ConfConnection[" + callId + "]: ";
    }

    @Override
    public void onTransportOpen(Transport openedTransport) {
        TransportCallbacks.onTransportOpen(this, openedTransport);
    }
}
