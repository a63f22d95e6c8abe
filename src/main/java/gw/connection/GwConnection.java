package gw.connection;

import c.g.d.w.f0.h_2;
import c.g.e.j_2;
import c.g.e.k;
import c.g.e.t;
import com.calls.client.sdk.CallLogger;
import com.calls.client.sdk.ConnectionTimer;
import com.calls.client.sdk.messages.CloseMessage;
import com.calls.client.sdk.messages.EventRequest;
import com.calls.client.sdk.messages.LoginRequest;
import com.calls.client.sdk.messages.MessageAdapters;
import com.calls.client.sdk.messages.OutgoingMessage;
import com.calls.client.sdk.messages.RefreshTokenRequest;
import com.calls.client.sdk.messages.Request;
import com.calls.client.sdk.messages.RequestMessage;
import app.call.sdp.PeerSession;
import com.calls.client.sdk.rtc.SdpSession;
import signaling.ConnectionState;
import signaling.NotifyReconnectingRunnable;
import signaling.ReconnectCallback;
import signaling.SignalingConnection;
import signaling.SignalingHost;
import signaling.SignalingManager;
import com.calls.client.sdk.signaling.transport.Transport;
import com.calls.client.sdk.signaling.transport.TransportErrorListener;
import com.calls.client.sdk.signaling.transport.TransportHelper;
import com.calls.client.sdk.signaling.transport.TransportListener;
import com.calls.client.sdk.util.TaskRunner;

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
    public class ConnectivityChecker
    {
        public PeerSession checkTask = null;
        public ScheduledFuture<?> checkFuture = null;
        public boolean started;

        public void stop()
        {
            CallLogger.info(logPrefix() + "Connectivity check stop");
            if (checkFuture != null)
            {
                checkFuture.cancel(true);
                checkFuture = null;
            }
            if (checkTask != null)
            {
                checkTask.close();
                checkTask = null;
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
    public ConnectionState state;
    public ScheduledFuture<?> connectTimeout;
    public ScheduledFuture<?> closeTimeout;
    public ScheduledFuture<?> pingFuture;
    public SdpSession sdpSession;
    public ConnectionTimer timer;
    public boolean loggedIn;
    public boolean connected;
    public boolean connecting;
    public int attempts = 0;
    public int failures = 0;
    public int timeouts = 0;
    public final Queue<RequestMessage> sendQueue = new PriorityQueue<>(11, SequenceComparator.INSTANCE);
    public int sequence = 1;
    public final j_2 gson;

    public GwConnection(final ScheduledExecutorService executor)
    {
        this.state = ConnectionState.DISCONNECTED;
        this.executor = executor;
        this.connector = new GwConnector(executor);
        k builder = new k();
        builder.i = true;
        builder.e.add(MessageAdapters.ackAdapter);
        builder.e.add(MessageAdapters.errorAdapter);
        builder.e.add(MessageAdapters.pingAdapter);
        builder.e.add(MessageAdapters.outgoingAdapter);
        builder.e.add(MessageAdapters.responseAdapter);
        this.gson = builder.a();
    }

    @Override
    public void onTransportFail(final Transport transport, final String error)
    {
        // Handled on the executor thread, like the other transport callbacks
        executor.execute(new TransportErrorTask(this, transport, error));
    }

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
        executor.execute(new TransportMessageTask(this, message));
    }

    @Override
    public void onTransportOpen(final Transport transport)
    {
        TransportHelper.onClosed(this, transport);
    }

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
            if (state != ConnectionState.RECONNECTING)
            {
                loggedIn = false;
            }
        }
    }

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
        timer = null;
    }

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
        timer = null;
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
            if (closeTimeout != null)
            {
                closeTimeout.cancel(true);
                closeTimeout = null;
            }
            closeTimeout = executor.schedule(new WaitAckTimeoutTask(this), 5000L, TimeUnit.MILLISECONDS);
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
            TaskRunner.getInstance().executor.execute(new NotifyReconnectingRunnable(manager));
        }
    }

    public final boolean sendMessage(final OutgoingMessage message, final boolean log)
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
            json = gson.h(message, OutgoingMessage.class);
        }
        catch (t e)
        {
            CallLogger.error(logPrefix() + "sendMessage: failed to convert to json");
            return false;
        }

        boolean sent = transport.send(json);
        if (message instanceof RequestMessage)
        {
            if (log)
            {
                String sb = logPrefix() + "SEND" + (sent ? ": " : "(failed): ") + json;
                h_2.v(sb);
            }
        }
        else
        {
            String sb = logPrefix() + "SEND" + (sent ? ": " : "(failed): ") + json;
            CallLogger.info(sb);
        }

        return sent;
    }

    public final String loginLabel(Request request)
    {
        String label = null;
        if (request instanceof LoginRequest)
        {
            label = "login " + ((LoginRequest) request).params.get(0);
        }
        else if (request instanceof RefreshTokenRequest)
        {
            label = "refreshOauthToken";
        }
        return label;
    }

    public final String logPrefix()
    {
        return "GWConnection[" + state + "]: ";
    }

    public boolean enqueueRequest(final Request request) {
        Map<String, Object> params;
        if (request instanceof EventRequest)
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

        RequestMessage requestMessage = new RequestMessage(sequence, params);
        sendQueue.add(requestMessage);
        String label = loginLabel(request);
        if (loggedIn)
        {
            // Labelled requests are logged by their label instead of the full JSON
            boolean sent = sendMessage(requestMessage, label == null);
            if (label != null)
            {
                String sb = logPrefix() + "SEND" + (sent ? ": " : "(failed): ") + loginLabel(request)
                            + ", seq: " + sequence;
                h_2.v(sb);
            }
        }
        sequence++;
        return false;
    }
}
