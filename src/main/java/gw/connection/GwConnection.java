/*
 * Drives one signaling session to the gateway. A GwConnector races transports to candidate hosts,
 * and the first to open is handed to onTransportReady; from then on this object listens to that
 * transport. Close and message callbacks are re-posted to the shared executor as handler tasks.
 * Outgoing requests become PayloadMessage objects numbered by an increasing sequence and are kept
 * in sendQueue, and they are sent at once only when ready is set. Teardown goes through
 * releaseResources on failure, or through closeConnection on a requested close, which sends a
 * CloseMessage and arms a 5-second timeout.
 */
package gw.connection;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import app.call.CallLogger;
import c.i.a.d.signaling.CallEvent;
import c.i.a.d.signaling.CloseMessage;
import c.i.a.d.signaling.QueuedRequest;
import c.i.a.d.signaling.LoginWithCredentialsCommand;
import c.i.a.d.signaling.ParamsBuilder;
import c.i.a.d.signaling.WireMessage;
import c.i.a.d.signaling.RefreshOauthTokenCommand;
import c.i.a.d.signaling.PayloadMessage;
import app.call.sdp.PeerSession;
import app.call.sdp.SocketClient;
import signaling.ConnectionState;
import signaling.NotifyConnectedRunnable;
import signaling.ReconnectCallback;
import signaling.SignalingConnection;
import signaling.SignalingHost;
import signaling.SignalingManager;
import com.calls.android.sdk.signaling.transport.Transport;
import com.calls.android.sdk.signaling.transport.TransportErrorListener;
import com.calls.android.sdk.signaling.transport.TransportCallbacks;
import com.calls.android.sdk.signaling.transport.TransportListener;
import app.client.sdk.call.util.Scheduler;

import java.util.HashMap;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.Queue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class GwConnection implements SignalingConnection, ReconnectCallback, TransportListener,
                                     TransportErrorListener
{
    /**
     * Holds the peer session and timer of a connectivity check. stop() cancels the timer before
     * closing the peer and nulls both fields, so a second stop does nothing.
     */
    public class ConnectivityChecker
    {
        public PeerSession checkPeer = null;
        public ScheduledFuture<?> checkFuture = null;
        public boolean succeeded;
        public final GwConnection connection = GwConnection.this;

        public void stop()
        {
            CallLogger.info(logPrefix() + "Connectivity check stop");
            if (checkFuture != null)
            {
                checkFuture.cancel(true);
                checkFuture = null;
            }
            if (checkPeer != null)
            {
                checkPeer.close();
                checkPeer = null;
            }
        }

        // Gives the SDP observers access to the enclosing connection
        GwConnection connection()
        {
            return GwConnection.this;
        }
    }

    public final ScheduledExecutorService executor;
    public Transport transport;
    public GwReconnector reconnector;
    public GwConnector connector;
    public ConnectivityChecker connectivityChecker;
    public SignalingHost listener;
    /**
     * Starts as DISCONNECTED. It becomes CONNECTED in onEstablished, DISCONNECTING in
     * closeConnection and DISCONNECTED again in onReconnectFailed, and it appears in every log
     * prefix.
     */
    public ConnectionState state;
    public ScheduledFuture<?> connectTimeout;
    public ScheduledFuture<?> pingFuture;
    // The ack timer of received payloads (SeqUpdateTask)
    public ScheduledFuture<?> ackTimer;
    public SocketClient socketClient;
    public int remoteSeq;
    public int lastAck;
    public int remoteLastRx;
    /**
     * Decides whether enqueueRequest sends at once or only queues. onTransportReady clears it for
     * a new session but keeps its value while RECONNECTING.
     */
    public boolean ready;
    public boolean useZclient;
    public boolean useHuawei;
    public int attempts = 0;
    public int failures = 0;
    public int timeouts = 0;
    /**
     * Ordered by SeqComparator with the default PriorityQueue capacity of 11. enqueueRequest adds
     * each request here, whether or not it is also sent immediately.
     */
    public final Queue<PayloadMessage> sendQueue = new PriorityQueue<>(11, SeqComparator.INSTANCE);
    /**
     * Next outgoing sequence number, starting at 1. enqueueRequest uses it and then increments it,
     * while CloseMessage takes the current value without advancing it.
     */
    public int sequence = 1;
    public final Gson gson;

    /**
     * Gson is built with serializeNulls, so null values such as request_uuid and payload are
     * written as JSON null instead of being dropped.
     */
    public GwConnection(final ScheduledExecutorService executor)
    {
        this.state = ConnectionState.DISCONNECTED;
        this.executor = executor;
        this.connector = new GwConnector(executor);
        this.gson = new GsonBuilder().serializeNulls()
                .registerTypeAdapterFactory(ParamsBuilder.wireMessages)
                .registerTypeAdapterFactory(ParamsBuilder.connectionCommands)
                .registerTypeAdapterFactory(ParamsBuilder.callCommands)
                .registerTypeAdapterFactory(ParamsBuilder.loginCommands)
                .registerTypeAdapterFactory(ParamsBuilder.pushCommands).create();
    }

    @Override
    public void onTransportClosed(final Transport transport, final String error)
    {
        // Handled on the executor thread, like the other transport callbacks
        executor.execute(new CloseHandlerTask(this, transport, error));
    }

    /**
     * Handles a message that arrives through the connector, but only if the callback is this
     * connection and the transport is the one already selected; any other message is dropped. It
     * calls run() directly because the connector has already posted it to the executor.
     */
    public static void onEarlyMessage(ReconnectCallback callback, Transport transport, String message)
    {
        if (callback instanceof GwConnection && ((GwConnection) callback).transport == transport)
        {
            new MessageHandlerTask((GwConnection) callback, message).run();
        }
    }

    /**
     * Releases everything, then asks the SignalingManager to disconnect with the reason. Unlike
     * onReconnectFailed, it leaves state unchanged.
     */
    public static void failConnection(final GwConnection connection, final String reason)
    {
        CallLogger.error(connection.logPrefix() + "connectionFailed: " + reason);
        connection.releaseResources();
        SignalingHost signaling = connection.listener;
        if (signaling != null)
        {
            ((SignalingManager) signaling).disconnect(connection, reason);
        }
    }

    @Override
    public void onTransportMessage(final Transport transport, final String message)
    {
        // Handled on the executor thread, like the other transport callbacks
        executor.execute(new MessageHandlerTask(this, message));
    }

    @Override
    public void onTransportOpen(final Transport transport)
    {
        TransportCallbacks.onTransportOpen(this, transport);
    }

    /**
     * Reached through ReconnectCallback from GwOpenTask and ReconnectOpenTask. The first transport
     * is adopted and this connection becomes its message and error listener; a second one is only
     * logged and is not attached.
     */
    @Override
    public void onTransportReady(final Transport transport)
    {
        CallLogger.info(logPrefix() + "onTransportConnected: " + transport);
        if (this.transport != null)
        {
            CallLogger.error(logPrefix() + "onTransportConnected: transport " +
                             this.transport + " is already selected, new transport: " + transport);
        }
        else
        {
            this.transport = transport;
            this.transport.setListener(this);
            this.transport.setErrorListener(this);
            // Outside RECONNECTING the new session starts not ready, so enqueueRequest only queues
            // until ready is set again.
            if (state != ConnectionState.RECONNECTING)
            {
                ready = false;
            }
        }
    }

    /**
     * Called when the connector runs out of hosts and transports, or when the reconnector stops
     * after 15 attempts. It tears down, marks the state DISCONNECTED and passes the reason to the
     * SignalingManager.
     */
    @Override
    public void onReconnectFailed(final String reason)
    {
        CallLogger.info(logPrefix() + "onTransportConnectFail: " + reason);
        releaseResources();
        state = ConnectionState.DISCONNECTED;
        SignalingHost signaling = listener;
        if (signaling != null)
        {
            ((SignalingManager) signaling).disconnect(this, reason);
        }
    }

    /**
     * Stops and drops the connector, ping timer, reconnector and connectivity checker, then
     * detaches from the transport without closing it. Each step checks for null and clears its
     * field, so a repeated call does nothing.
     */
    public final void releaseResources()
    {
        if (connector != null)
        {
            connector.stop();
            connector = null;
        }
        if (pingFuture != null)
        {
            pingFuture.cancel(true);
            pingFuture = null;
        }
        if (reconnector != null)
        {
            reconnector.stop();
            reconnector = null;
        }
        if (connectivityChecker != null)
        {
            connectivityChecker.stop();
            connectivityChecker = null;
        }
        if (transport != null)
        {
            transport.setListener(null);
            transport.setErrorListener(null);
            transport = null;
        }
    }

    /**
     * The flag only decides whether the transport is closed right after the CloseMessage is sent.
     * When no transport is selected, the listener is told at once, with a null reason.
     */
    public void closeConnection(boolean closeConnection)
    {
        CallLogger.info(logPrefix() + "closeConnection");
        if (connectTimeout != null)
        {
            connectTimeout.cancel(true);
            connectTimeout = null;
        }
        if (pingFuture != null)
        {
            pingFuture.cancel(true);
            pingFuture = null;
        }
        if (connector != null)
        {
            connector.stop();
            connector = null;
        }
        if (reconnector != null)
        {
            reconnector.stop();
            reconnector = null;
        }
        if (connectivityChecker != null)
        {
            connectivityChecker.stop();
            connectivityChecker = null;
        }

        // If a transport is selected, send CloseMessage and wait for the acknowledgement,
        // otherwise notify the listener right away
        if (transport != null)
        {
            state = ConnectionState.DISCONNECTING;
            sendMessage(new CloseMessage(sequence), true);
            CallLogger.info(logPrefix() + "waitAckForCloseAndCloseTransport");
            if (connectTimeout != null)
            {
                connectTimeout.cancel(true);
                connectTimeout = null;
            }
            connectTimeout = executor.schedule(new ConnectTimeoutTask(this), 5000L, TimeUnit.MILLISECONDS);
            if (closeConnection)
            {
                transport.close();
            }
        }
        else
        {
            if (listener != null)
            {
                ((SignalingManager) listener).disconnect(this, null);
            }
        }
    }

    /**
     * Marks the state CONNECTED and replaces any earlier ping timer, so repeated calls never run
     * two ping loops; the first ping comes 30 s after this call and then every 30 s. The
     * SignalingManager is notified on the Scheduler's executor, not on this connection's.
     */
    public final void onEstablished()
    {
        state = ConnectionState.CONNECTED;
        if (pingFuture != null)
        {
            pingFuture.cancel(true);
            pingFuture = null;
        }
        pingFuture = executor.scheduleAtFixedRate(new PingTask(this), 30000L, 30000L, TimeUnit.MILLISECONDS);
        if (listener != null)
        {
            CallLogger.info(logPrefix() + "connection is established");
            SignalingManager manager = (SignalingManager) listener;
            Scheduler.getInstance().executor.execute(new NotifyConnectedRunnable(manager));
        }
    }

    /**
     * Returns false without sending when no transport is selected or when Gson throws
     * JsonParseException; otherwise it returns what transport.send reports. A PayloadMessage is
     * logged at verbose level only when log is true, while any other message is always logged at
     * info level; "(failed)" marks a false send.
     */
    public final boolean sendMessage(final WireMessage message, final boolean log)
    {
        if (transport == null)
        {
            CallLogger.error(logPrefix() +
                             "encodeAndSendMessage: message is not sent, transport is not connected");
            return false;
        }
        String json = null;
        try
        {
            json = gson.toJson(message, WireMessage.class);
        }
        catch (JsonParseException e)
        {
            CallLogger.error(logPrefix() + "sendMessage: failed to convert to json");
            return false;
        }

        boolean sent = transport.send(json);
        if (message instanceof PayloadMessage)
        {
            if (log)
            {
                CallLogger.verbose(logPrefix() + "SEND" + (sent ? ": " : "(failed): ") + json);
            }
        }
        else
        {
            CallLogger.info(logPrefix() + "SEND" + (sent ? ": " : "(failed): ") + json);
        }

        return sent;
    }

    /**
     * Returns the first param for LoginWithCredentialsCommand and a fixed name for
     * RefreshOauthTokenCommand. Any other request gets null, which enqueueRequest reads as "log
     * the full JSON".
     */
    public final String loginLabel(CallEvent request)
    {
        String label = null;
        if (request instanceof LoginWithCredentialsCommand)
        {
            label = "login " + request.params.get(0);
        }
        else if (request instanceof RefreshOauthTokenCommand)
        {
            label = "refreshOauthToken";
        }
        return label;
    }

    public final String logPrefix()
    {
        return "GWConnection[" + state + "]: ";
    }

    /**
     * A QueuedRequest becomes a chat event envelope with null request_uuid and payload; any other
     * request is sent as its name and params. For example, with sequence 7 and ready false,
     * message 7 is queued, nothing is sent and sequence becomes 8. The method always returns
     * false.
     */
    public boolean enqueueRequest(final CallEvent request) {
        Map<String, Object> params;
        if (request instanceof QueuedRequest)
        {
            params = new HashMap<>();
            params.put("event", request.name);
            params.put("service", "chat");
            params.put("request_uuid", null);
            params.put("payload", null);
        }
        else
        {
            params = new HashMap<String, Object>();
            params.put("name", request.name);
            params.put("params", request.params);
        }

        PayloadMessage requestMessage = new PayloadMessage(sequence, params);
        sendQueue.add(requestMessage);
        String label = loginLabel(request);
        if (ready)
        {
            // Labelled requests are logged by their label instead of the full JSON
            boolean sent = sendMessage(requestMessage, label == null);
            if (label != null)
            {
                CallLogger.verbose(logPrefix() + "SEND" + (sent ? ": " : "(failed): ") + loginLabel(request)
                                   + ", seq: " + sequence);
            }
        }
        sequence++;
        return false;
    }
}
