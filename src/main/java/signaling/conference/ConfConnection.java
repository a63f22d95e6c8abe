/*
 * Represents one call's conference signaling socket and the reconnect logic around it. A
 * ConfReconnector performs each connect and token handshake, then hands over the confirmed
 * transport through onTransportReady. From then on this object listens on that transport directly.
 * Text arriving on the current transport is parsed with Gson and dispatched to the manager's
 * message listeners. A close on the current transport restarts the reconnector, or reports a
 * disconnect to the manager when no reconnector is left.
 */
package signaling.conference;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import app.call.CallLogger;
import c.i.a.d.signaling.ConnectionEvent;
import c.i.a.d.signaling.ParamsBuilder;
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
import app.client.sdk.call.util.Scheduler;

import okhttp3.Request;

import java.util.concurrent.ScheduledExecutorService;

public class ConfConnection implements SignalingConnection, TransportListener, ReconnectCallback, TransportErrorListener {
    public final String callId;
    public final Gson jsonParser;
    public final ScheduledExecutorService executor;
    public ConfReconnector reconnector;
    public SignalingHost callback;
    public Transport transport;

    public ConfConnection(ScheduledExecutorService executorService, String callId, String url, String rand) {
        this.callId = callId;
        executor = executorService;
        // Uses the same Gson setup as ConfReconnector: nulls are serialized and
        // ParamsBuilder.serviceCommands is registered as a type adapter factory.
        jsonParser = new GsonBuilder().serializeNulls().registerTypeAdapterFactory(ParamsBuilder.serviceCommands).create();
        Request request = new Request.Builder().url(url).build();
        // The reconnector is created here, so every new connection has one to start with.
        reconnector = new ConfReconnector(executorService, request, rand);
    }

    @Override
    public void onTransportClosed(Transport closedTransport, String reason) {
        CallLogger.debug(getLogPrefix() + "onClose: on transport close");
        // A close from any transport other than the current one is ignored, such as one already
        // replaced after a reconnect.
        if (transport != closedTransport) {
            return;
        }
        if (reconnector != null) {
            CallLogger.debug(getLogPrefix() + "onClose: reconnecting");
            // Reusing the same reconnector carries its attempt counter over, since only a
            // confirmed handshake resets it.
            reconnector.start(callId, this);
        } else if (callback != null) {
            // Reached only when no reconnector exists; the callback is cast to SignalingManager,
            // the type OpenConferenceSocketRunnable assigns.
            CallLogger.debug(getLogPrefix() + "onClose: report connection closed");
            ((SignalingManager) callback).disconnect(this, reason);
        }
    }

    @Override
    public void onTransportReady(Transport readyTransport) {
        CallLogger.debug(getLogPrefix() + "onTransportReconnected");
        // Making this the current transport lets the equality checks in the other callbacks accept
        // it and reject older transports.
        transport = readyTransport;
        // The listeners move from the reconnector to this object; ConfOnMessageRunnable cleared
        // the reconnector's listeners just before this call.
        transport.setListener(this);
        transport.setErrorListener(this);
    }

    @Override
    public void onTransportMessage(Transport sourceTransport, String message) {
        // Messages from any transport but the current one are dropped, and so is every message
        // once the callback is cleared.
        if (transport == sourceTransport) {
            if (callback != null) {
                ProtocolMessage protocolMessage;
                CallLogger.debug(getLogPrefix() + "onMessage: " + message);
                try {
                    // A parse failure logs the raw text and drops only that message; the
                    // connection stays as it is.
                    protocolMessage = jsonParser.fromJson(message, ConnectionEvent.class);
                } catch (JsonParseException e) {
                    CallLogger.error("Signaling: onMessage: failed to parse " + message + e.getMessage());
                    return;
                }
                Scheduler.getInstance().executor.execute(new DispatchMessageRunnable((SignalingManager) callback, protocolMessage));
            }
        }
    }

    @Override
    public void onReconnectFailed(String reason) {
        CallLogger.debug(getLogPrefix() + "onTransportReconnectFail");
        // Called once the reconnector gives up after its last retry; the manager's disconnect then
        // clears this object's callback.
        SignalingHost signalingHost = callback;
        if (signalingHost != null) {
            ((SignalingManager) signalingHost).disconnect(this, reason);
        }
    }

    /**
     * Prefix for this class's log lines and for those of the runnables that open and close the
     * socket.
     */
    public final String getLogPrefix() {
        return "ConfConnection[" + callId + "]: ";
    }

    @Override
    public void onTransportOpen(Transport openedTransport) {
        // Open events are passed on to the shared TransportCallbacks helper.
        TransportCallbacks.onTransportOpen(this, openedTransport);
    }
}
