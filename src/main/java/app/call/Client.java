/*
 * connect and login queue their work on the scheduler's executor. The authenticator reports back
 * through the AuthenticatorListener methods, which post ConnectionFailedEvent or LoginFailedEvent
 * to the event queue. login is accepted only in the CONNECTED state and moves it to TRY_LOGIN.
 * disconnect sets the authenticator's closing flag and queues a reconnect runnable on the
 * signaling manager's executor. onDisconnected queues a ResetTask.
 */
package app.call;

import app.call.sdp.SocketClient;
import app.client.sdk.api.CallSettings;
import app.client.sdk.api.RequestCallback;
import app.client.sdk.call.events.ConnectionFailedEvent;
import app.client.sdk.call.events.EventDispatcher;
import app.client.sdk.call.events.EventQueue;
import app.client.sdk.call.events.EventQueueProcessTask;
import app.client.sdk.call.events.LoginFailedEvent;
import app.client.sdk.call.util.Scheduler;
import c.i.a.d.signaling.CallEvent;
import c.i.a.d.signaling.LoginWithCredentialsCommand;
import c.i.a.d.signaling.PushCommand;
import signaling.ReconnectRunnable;
import signaling.SignalingManager;

import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ScheduledFuture;

/**
 * The SDK client: connects to the call service, logs in, and tells the app through its event
 * queue. Its state changes run on the scheduler's thread.
 */
public class Client implements AuthenticatorListener {
    public final SignalingManager signalingManager = SignalingManager.getInstance();
    public final Scheduler scheduler = Scheduler.getInstance();
    public final SocketClient socketClient = new SocketClient();
    public final Authenticator authenticator = new Authenticator(socketClient);
    public final CallManager callManager = new CallManager(this, socketClient);
    public final EventQueue eventQueue = new EventQueue();
    // Connection events and login results share one queue, so the app hears them in order.
    public final EventDispatcher eventDispatcher = eventQueue;
    public final Queue<PushCommand> messageQueue = new ConcurrentLinkedQueue<>();
    public final Map<String, RequestCallback> pendingCallbacks = new ConcurrentHashMap<>();
    public final Map<String, ScheduledFuture> pendingTimeouts = new ConcurrentHashMap<>();
    public CallSettings settings = new CallSettings();
    public String session;
    public boolean loginPending;
    public boolean connecting;

    public Client() {
        // Without this the authenticator would have no one to report connection and login results
        // to.
        authenticator.listener = this;
    }

    public final String logPrefix() {
        return "Client [" + authenticator.state + "] ";
    }

    public void connect(boolean connectivityCheck, List<String> servers) {
        // Set at once on the caller's thread, before ConnectTask runs; onConnectionFailed clears
        // it.
        connecting = true;
        scheduler.executor.execute(new ConnectTask(this, connectivityCheck, servers));
    }

    // Sends the login once the connection is up; the reply is handled by MessageTask.
    public void login(String user, String password) {
        scheduler.executor.execute(() -> {
            if (authenticator.state != ConnectionState.CONNECTED) {
                CallLogger.warn(logPrefix() + "login: failed due to invalid state");
                return;
            }
            // The state changes before the send, so a second login made while waiting fails the
            // CONNECTED check.
            authenticator.state = ConnectionState.TRY_LOGIN;
            session = user;
            loginPending = true;
            signalingManager.sendMessage(new LoginWithCredentialsCommand(user, password, null));
        });
    }

    public void disconnect() {
        scheduler.executor.execute(() -> {
            authenticator.closing = true;
            signalingManager.executor.execute(new ReconnectRunnable(signalingManager));
        });
    }

    public void cancelTimeout(String id) {
        // remove both takes and forgets the timeout, so a second cancel for the same id does
        // nothing.
        ScheduledFuture timeout = pendingTimeouts.remove(id);
        if (timeout != null) {
            // false: a timeout task that is already running is not interrupted.
            timeout.cancel(false);
        }
    }

    public final void post(Object event) {
        // The event is queued before the process task is scheduled, so the task finds it.
        eventDispatcher.events.add(event);
        eventDispatcher.executor.execute(new EventQueueProcessTask(eventDispatcher));
    }

    @Override
    public void onConnectionFailed(String reason) {
        CallLogger.info(logPrefix() + "onConnectionFailed: " + reason);
        connecting = false;
        post(new ConnectionFailedEvent(reason));
    }

    @Override
    public void onDisconnected() {
        CallLogger.info(logPrefix() + "onDisconnected");
        scheduler.executor.execute(new ResetTask(this));
        // A reconnect closed the connection: connect again.
        if (authenticator.pendingConnect) {
            // Cleared before connecting, so a later disconnect does not trigger another connect.
            authenticator.pendingConnect = false;
            // Connects again with the stored connectivity-check flag and no server list.
            connect(authenticator.connectivityCheck, null);
        }
    }

    // code -1: the code is the reply's first param.
    @Override
    public void onLoginResult(CallEvent message, int code) {
        // Example: code -1 with params [403.0] gives code 403; empty params, a non-Double first
        // param or any other code leave the code as is.
        if (code == -1 && message != null && !message.params.isEmpty() && message.params.get(0) instanceof Double) {
            code = ((Double) message.params.get(0)).intValue();
        }
        CallLogger.info(logPrefix() + "onLoginResult: " + code);
        post(new LoginFailedEvent(code));
    }
}
