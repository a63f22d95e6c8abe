/*
 * Drives the signaling connection lifecycle. It asks a balancer for servers, opens a gateway to
 * them, and turns SignalingManager callbacks into ConnectionState changes and listener calls.
 * requestBalancer stamps each attempt with a fresh UUID, which also goes to its timeout, failure
 * and response tasks. connectToServers hands the chosen server list to OpenGatewayRunnable on the
 * signaling executor. onConnected, onReconnecting and onReconnected cast the listener to Client
 * and queue events and per-call tasks. onClosed cancels pending timers and picks a listener
 * callback from the state held before the close. Fields are public and are also written by
 * ConnectTask and MessageTask.
 */
package app.call;

import app.call.sdp.Call;
import app.call.sdp.CallLoggedInTask;
import app.call.sdp.CallReconnectingTask;
import app.call.sdp.SocketClient;
import app.client.sdk.call.events.ConnectedEvent;
import app.client.sdk.call.events.EventDispatcher;
import app.client.sdk.call.events.EventQueueProcessTask;
import app.client.sdk.call.events.LoggedInEvent;
import app.client.sdk.call.events.ReconnectingEvent;
import app.client.sdk.call.util.Scheduler;
import signaling.HttpRequestRunnable;
import signaling.OpenGatewayRunnable;
import signaling.SignalingListener;
import signaling.SignalingManager;

import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.util.List;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class Authenticator implements SignalingListener {
    /**
     * Process-wide signaling singleton; the constructor adds this object to its listeners so
     * socket callbacks arrive here.
     */
    public final SignalingManager webSocketManager = SignalingManager.getInstance();
    public final Scheduler scheduler = Scheduler.getInstance();
    public final SocketClient socketClient;
    /**
     * Pending 30-second balancer timeout, or null. It is cleared by onClosed and reportFailure.
     */
    public ScheduledFuture<?> balancerTimeout = null;
    /**
     * Login timeout. It is cancelled and nulled when a login succeeds or fails, and when the
     * socket closes during TRY_LOGIN.
     */
    public ScheduledFuture<?> authTimeout = null;
    public ScheduledFuture<?> reconnectTimer = null;
    public ScheduledFuture<?> retryTimer = null;
    /**
     * When true, onClosed treats the close as requested: it reports only onDisconnected and resets
     * this flag.
     */
    public boolean closing = false;
    /**
     * Set by ConnectTask when a connect without servers arrives while a reconnect is already
     * scheduled.
     */
    public boolean pendingConnect = false;
    /**
     * Set by scheduleReconnect and cleared by onClosed. While true, ConnectTask does not ask the
     * balancer.
     */
    public boolean reconnectScheduled = false;
    public ConnectionState state;
    public AuthenticatorListener listener;
    public List<String> servers;
    /**
     * UUID of the most recent balancer request. Each requestBalancer call replaces it.
     */
    public String requestUuid;
    public boolean connectivityCheck;
    public boolean useHuawei;

    public Authenticator(SocketClient socketClient) {
        // Starts DISCONNECTED, the only state from which ConnectTask will begin a connection.
        this.state = ConnectionState.DISCONNECTED;
        this.socketClient = socketClient;
        Objects.requireNonNull(this.webSocketManager);
        // Registration happens on construction, so every Authenticator built receives the
        // singleton's callbacks.
        this.webSocketManager.listeners.add(this);
    }

    @Override
    public void onConnected() {
        CallLogger.info(this.prefix() + "onConnected");
        this.state = ConnectionState.CONNECTED;
        AuthenticatorListener listener = this.listener;
        if (listener != null) {
            // The listener is assumed to be a Client. Any other AuthenticatorListener
            // implementation would fail this cast with a ClassCastException.
            Client client = (Client) listener;
            CallLogger.info(client.logPrefix() + "onConnected");
            client.connecting = false;
            client.callManager.setConnected(true);
            SignalingManager signalingManager = client.signalingManager;
            SocketMessageListener messageListener = new SocketMessageListener(client);
            // The message listener is attached once; a reconnect finds it there.
            if (!signalingManager.messageListeners.contains(messageListener)) {
                signalingManager.addMessageListener(messageListener);
            }
            EventDispatcher eventDispatcher = client.eventDispatcher;
            // The event is queued first, then a processing task is submitted so the dispatcher
            // drains the queue on its own executor.
            eventDispatcher.events.add(new ConnectedEvent());
            eventDispatcher.executor.execute(new EventQueueProcessTask(eventDispatcher));
        }
    }

    public final String prefix() {
        // Yields text like "Authenticator [CONNECTING] " to tag log lines with the current state.
        return "Authenticator [" + this.state + "] ";
    }

    @Override
    public void onClosed(String reason) {
        // The state is captured before anything changes it, because the branches below choose the
        // listener callback from the pre-close state.
        ConnectionState prevState = state;

        CallLogger.info(this.prefix() + "onWSClose: reason: " + reason);
        // Each timer is cancelled with interruption and nulled, so no reconnect, retry or balancer
        // timeout fires after the socket is gone.
        if (this.reconnectTimer != null) {
            this.reconnectTimer.cancel(true);
            this.reconnectTimer = null;
        }

        this.reconnectScheduled = false;
        if (this.retryTimer != null) {
            this.retryTimer.cancel(true);
            this.retryTimer = null;
        }

        if (this.balancerTimeout != null) {
            this.balancerTimeout.cancel(true);
            this.balancerTimeout = null;
        }

        // Dropping the server list means the next connect must supply servers again or go through
        // the balancer.
        this.servers = null;
        if (!this.closing) {
            // Closed while waiting for a login reply: the auth timeout is cancelled, then the
            // listener gets onDisconnected followed by onLoginResult(null, 503).
            if (prevState == ConnectionState.TRY_LOGIN) {
                if (this.authTimeout != null) {
                    this.authTimeout.cancel(true);
                    this.authTimeout = null;
                }

                state = ConnectionState.DISCONNECTED;
                listener.onDisconnected();
                listener.onLoginResult(null, 503);
            } else if (prevState != ConnectionState.CONNECTED && prevState != ConnectionState.LOGGED_IN && prevState != ConnectionState.RECONNECTING) {
                if (prevState != ConnectionState.DISCONNECTED) {
                    state = ConnectionState.DISCONNECTED;
                    listener.onConnectionFailed(reason);
                }
            } else {
                // Closed after CONNECTED, LOGGED_IN or RECONNECTING: only onDisconnected is
                // reported.
                state = ConnectionState.DISCONNECTED;
                listener.onDisconnected();
            }
        } else {
            state = ConnectionState.DISCONNECTED;
            this.closing = false;
            listener.onDisconnected();
        }
    }

    @Override
    public void onReconnecting() {
        // Each active call gets a CallReconnectingTask on its own executor before the client-level
        // ReconnectingEvent is queued.
        state = ConnectionState.RECONNECTING;
        AuthenticatorListener listener = this.listener;
        if (listener != null) {
            Client client = (Client) listener;
            for (Call call : client.callManager.calls.values()) {
                call.executor.execute(new CallReconnectingTask(call));
            }
            EventDispatcher eventDispatcher = client.eventDispatcher;
            eventDispatcher.events.add(new ReconnectingEvent());
            eventDispatcher.executor.execute(new EventQueueProcessTask(eventDispatcher));
        }
    }

    @Override
    public void onReconnected() {
        // Going straight to LOGGED_IN tells each call, via CallLoggedInTask, that signaling is
        // usable again.
        state = ConnectionState.LOGGED_IN;
        AuthenticatorListener listener = this.listener;
        if (listener != null) {
            Client client = (Client) listener;
            for (Call call : client.callManager.calls.values()) {
                call.executor.execute(new CallLoggedInTask(call));
            }
            EventDispatcher eventDispatcher = client.eventDispatcher;
            eventDispatcher.events.add(new LoggedInEvent());
            eventDispatcher.executor.execute(new EventQueueProcessTask(eventDispatcher));
        }
    }

    /**
     * Replaces any pending reconnect timer; ReconnectRunnable runs 5000 ms after the latest call.
     * Repeated calls therefore push the reconnect back rather than stacking reconnects.
     */
    public final void scheduleReconnect() {
        this.reconnectScheduled = true;
        if (this.reconnectTimer != null) {
            this.reconnectTimer.cancel(true);
        }

        // The scheduled future is stored so onClosed or a later scheduleReconnect can cancel it.
        this.reconnectTimer = this.scheduler.executor.schedule(new ReconnectRunnable(this), 5000, TimeUnit.MILLISECONDS);
    }

    /**
     * Moves to DISCONNECTED and stops the balancer timeout before telling the listener, so a late
     * timeout cannot report a second failure.
     */
    public final void reportFailure(String message) {
        CallLogger.error(this.prefix() + "reportFailure: " + message);
        this.state = ConnectionState.DISCONNECTED;
        if (this.balancerTimeout != null) {
            this.balancerTimeout.cancel(true);
            this.balancerTimeout = null;
        }

        AuthenticatorListener listener = this.listener;
        if (listener != null) {
            listener.onConnectionFailed(message);
        }
    }

    public final void requestBalancer() {
        this.state = ConnectionState.REQUEST_TO_BALANCER;
        // A new UUID per attempt tags the timeout and both HTTP outcomes with the request they
        // belong to. For example, a response to an earlier attempt carries the older UUID, not the
        // one now in requestUuid.
        String requestUuid = this.requestUuid = UUID.randomUUID().toString();
        CallLogger.info(this.prefix() + requestUuid);

        try {
            // The timeout is armed before the request is queued, so a request that never answers
            // still ends after 30000 ms.
            this.balancerTimeout = this.scheduler.executor.schedule(
                    new BalancerTimeoutTask(this, requestUuid), 30000, TimeUnit.MILLISECONDS);
            Request.Builder requestBuilder = new Request.Builder();
            // The host comes from the balancer.host system property, with a default when unset;
            // the UUID travels as the request_uuid query parameter.
            requestBuilder.url("https://" + System.getProperty("balancer.host", "balancer.sdk.example") + "/getNearestHost?request_uuid=" + requestUuid);
            Request httpRequest = requestBuilder.build();
            this.webSocketManager.executor.execute(new HttpRequestRunnable(
                    this.webSocketManager,
                    httpRequest,
                    new Callback() {
                        @Override
                        public void onFailure(okhttp3.Call call, IOException e) {
                            // The outcome is moved from the HTTP callback onto the scheduler's
                            // executor, where the balancer timeout task also runs.
                            Authenticator.this.scheduler.executor.execute(new BalancerFailureTask(Authenticator.this, requestUuid, e));
                        }

                        @Override
                        public void onResponse(okhttp3.Call call, Response response) {
                            Authenticator.this.scheduler.executor.execute(new BalancerResponseTask(Authenticator.this, response, requestUuid));
                        }
                    }
            ));
        } catch (Exception ex) {
            // Any exception while arming the timeout or queuing the request is turned into a
            // connection failure for the listener.
            CallLogger.warn(this.prefix() + "requestToBalancer: exception:" + ex);
            this.reportFailure("request to balancer is failed");
        }
    }

    public final void connectToServers() {
        this.state = ConnectionState.CONNECTING;
        // An empty or null list fails at once; only a non-empty list is passed to
        // OpenGatewayRunnable.
        if (this.servers != null && !this.servers.isEmpty()) {
            this.webSocketManager.executor.execute(new OpenGatewayRunnable(
                    this.webSocketManager,
                    this.socketClient,
                    this.connectivityCheck,
                    this.servers,
                    this.useHuawei
            ));
        } else {
            // reportFailure already sets DISCONNECTED. The list is also nulled so the next attempt
            // does not reuse an empty one.
            this.reportFailure("Not able to connect to any servers");
            this.state = ConnectionState.DISCONNECTED;
            this.servers = null;
        }
    }
}
