/*
 * Handles one inbound signaling message for a Client, choosing branches by the message's runtime
 * type. One message can match more than one branch. Push token replies are matched to pending
 * callbacks by request id. Login messages move the Authenticator state. A successful login in
 * TRY_LOGIN flushes queued requests, emits a LoginEvent with the OAuth token, builds STUN and TURN
 * lists and resets CallManager defaults. A failed login returns to CONNECTED and may schedule a
 * reconnect. Call commands either store per-call ICE servers or create an incoming call, then
 * route the message to that call's executor.
 */
package app.call;

import app.call.sdp.Call;
import app.call.sdp.CallEventTask;
import app.call.sdp.IncomingCall;
import app.client.sdk.api.AuthToken;
import app.client.sdk.api.CallRequestPolicy;
import app.client.sdk.api.CallSettings;
import app.client.sdk.api.RequestCallback;
import app.client.sdk.media.VideoCodec;
import app.client.sdk.call.events.CallEventQueue;
import app.client.sdk.call.events.EventQueue;
import app.client.sdk.call.events.EventQueueFlushTask;
import app.client.sdk.call.events.IncomingCallEvent;
import app.client.sdk.call.events.ListenerNotifyTask;
import app.client.sdk.call.events.LoginEvent;
import app.client.sdk.call.events.PingEvent;
import app.client.sdk.call.events.TokenRefreshEvent;
import c.i.a.d.signaling.CallCommand;
import c.i.a.d.signaling.CallEvent;
import c.i.a.d.signaling.HandleConnectionConnectedEvent;
import c.i.a.d.signaling.HandleConnectionDisconnectedEvent;
import c.i.a.d.signaling.HandleConnectionFailedEvent;
import c.i.a.d.signaling.IceConfigCommand;
import c.i.a.d.signaling.IncomingConnectionEvent;
import c.i.a.d.signaling.LoginCommand;
import c.i.a.d.signaling.LoginFailedCommand;
import c.i.a.d.signaling.LoginSuccessfulCommand;
import c.i.a.d.signaling.PushCommand;
import c.i.a.d.signaling.RefreshOauthTokenFailedCommand;
import c.i.a.d.signaling.RefreshOauthTokenSuccessfulCommand;
import c.i.a.d.signaling.RegisterPushTokenResultCommand;
import c.i.a.d.signaling.UnregisterPushTokenResultCommand;

import java.util.ArrayList;
import java.util.Map;
import java.util.Objects;

import org.webrtc.PeerConnection;

public final class MessageTask implements Runnable {
    public final Client client;
    public final CallEvent message;

    public MessageTask(Client client, CallEvent message) {
        this.client = client;
        this.message = message;
    }

    @Override
    public final void run() {
        Client client = this.client;
        CallEvent message = this.message;
        Objects.requireNonNull(client);
        // registerPushTokenResult, unregisterPushTokenResult
        if (message instanceof PushCommand && (message instanceof RegisterPushTokenResultCommand
                || message instanceof UnregisterPushTokenResultCommand)) {
            PushCommand pushCommand = (PushCommand) message;
            // getRequestId() yields the id that QueueFlushTask used to key the timeout. A
            // reply without an id is dropped.
            String id = pushCommand.getRequestId();
            if (id == null) {
                return;
            }
            client.cancelTimeout(id); // cancel request timeout
            // Removing the callback makes the reply single-use. If PushTokenTimeoutTask removed it
            // first, or a duplicate reply arrives, nothing is found and the message is dropped.
            RequestCallback callback = client.pendingCallbacks.remove(id);
            if (callback == null) {
                return;
            }
            // PushTokenResultTask decides success from the reply's status and calls the callback
            // on the Dispatch executor.
            Dispatch.executor.execute(new PushTokenResultTask(message, id, callback));
        }

        if (message instanceof LoginCommand) {
            Authenticator authenticator = client.authenticator;
            if (authenticator != null) {
                // In these three states, a token refresh failure with a 5xx code schedules a
                // reconnect. For example, 503 reconnects and 401 does not.
                if (authenticator.state == ConnectionState.LOGGED_IN
                        || authenticator.state == ConnectionState.TRY_LOGIN
                        || authenticator.state == ConnectionState.CONNECTED) {
                    if (message instanceof RefreshOauthTokenFailedCommand) {
                        RefreshOauthTokenFailedCommand failedCommand = (RefreshOauthTokenFailedCommand) message;
                        // params[0] holds the code as a Double; intValue truncates it, so 503.0
                        // becomes 503.
                        int errorCode = ((Double) failedCommand.params.get(0)).intValue();
                        if (errorCode < 600 & errorCode >= 500) {
                            authenticator.scheduleReconnect();
                        }
                    }
                }
                // Login results are acted on only in TRY_LOGIN. A LoginSuccessful or LoginFailed
                // arriving in any other state changes nothing here.
                if (authenticator.state == ConnectionState.TRY_LOGIN) {
                    if (message instanceof LoginSuccessfulCommand) {
                        // The state must be LOGGED_IN before the check below and before
                        // QueueFlushTask runs. That task sends nothing unless the client's
                        // authenticator is LOGGED_IN.
                        authenticator.state = ConnectionState.LOGGED_IN;
                        if (authenticator.authTimeout != null) {
                            authenticator.authTimeout.cancel(true);
                            authenticator.authTimeout = null;
                        }
                        if (authenticator.retryTimer != null) {
                            authenticator.retryTimer.cancel(true);
                            authenticator.retryTimer = null;
                        }
                        AuthenticatorListener listener = authenticator.listener;
                        if (listener != null) {
                            Client loginClient = (Client) listener;
                            if (message instanceof LoginSuccessfulCommand) {
                                if (loginClient.authenticator.state != ConnectionState.LOGGED_IN) {
                                    CallLogger.error(loginClient.logPrefix()
                                            + "Not able to process loginSuccessFul message due to invalid state");
                                } else {
                                    loginClient.loginPending = false;
                                    Dispatch.session = loginClient.session;
                                    LoginSuccessfulCommand command = (LoginSuccessfulCommand) message;
                                    // Requests queued while not logged in are sent now; the same
                                    // client fills both constructor arguments.
                                    loginClient.scheduler.executor.execute(new QueueFlushTask(loginClient, loginClient));
                                    Map<String, Object> oAuth;
                                    // Without an OAuth map, the token gets zero expiries and null
                                    // token strings. Expiries arrive as Doubles and are truncated
                                    // to int.
                                    AuthToken token = new AuthToken(
                                            (oAuth = command.getOAuth()) != null
                                                    ? ((Double) oAuth.get("accessExpire")).intValue()
                                                    : 0,
                                            (oAuth = command.getOAuth()) != null
                                                    ? (String) oAuth.get("accessToken")
                                                    : null,
                                            (oAuth = command.getOAuth()) != null
                                                    ? ((Double) oAuth.get("refreshExpire")).intValue()
                                                    : 0,
                                            (oAuth = command.getOAuth()) != null
                                                    ? (String) oAuth.get("refreshToken")
                                                    : null);
                                    EventQueue eventQueue = loginClient.eventQueue;
                                    LoginEvent event = new LoginEvent(
                                            command.params.isEmpty() ? null : (String) command.params.get(0), token);
                                    eventQueue.events.add(event);
                                    eventQueue.executor.execute(new EventQueueFlushTask(eventQueue));
                                    // STUN servers: entries without username and credential
                                    ArrayList<PeerConnection.IceServer> stunServers;
                                    // A missing ICE list leaves stunServers null. Incoming calls
                                    // then log that STUN servers are unavailable instead of
                                    // receiving a list.
                                    ArrayList iceServers = command.getIceServers();
                                    if (iceServers == null) {
                                        stunServers = null;
                                    } else {
                                        stunServers = new ArrayList<>();
                                        for (Object item : iceServers) {
                                            Map map = (Map) item;
                                            ArrayList urls = (ArrayList) map.get("urls");
                                            for (Object o : urls) {
                                                String url = (String) o;
                                                String username = (String) map.get("username");
                                                String credential = (String) map.get("credential");
                                                // Only entries with neither username nor credential
                                                // count as STUN; an entry with just one of them is
                                                // skipped. Each URL of a matching entry becomes its
                                                // own IceServer, so an entry with two URLs adds two
                                                // servers.
                                                if (username == null && credential == null) {
                                                    stunServers.add(new PeerConnection.IceServer(url, "", ""));
                                                }
                                            }
                                        }
                                    }

                                    // TURN servers: every entry, missing values as empty strings
                                    ArrayList<PeerConnection.IceServer> turnServers;
                                    iceServers = command.getIceServers();
                                    if (iceServers == null) {
                                        turnServers = null;
                                    } else {
                                        turnServers = new ArrayList<>();
                                        for (Object item : iceServers) {
                                            Map map = (Map) item;
                                            ArrayList urls = (ArrayList) map.get("urls");
                                            for (Object o : urls) {
                                                String url = (String) o;
                                                String username = (String) map.get("username");
                                                String credential = (String) map.get("credential");
                                                // Every entry is added here, including the STUN-only
                                                // ones, with missing username or credential replaced
                                                // by an empty string.
                                                turnServers.add(new PeerConnection.IceServer(
                                                        url,
                                                        username == null ? "" : username,
                                                        credential == null ? "" : credential));
                                            }
                                        }
                                    }

                                    // call manager defaults
                                    CallManager callManager = loginClient.callManager;
                                    CallSettings settings = loginClient.settings;
                                    // Each successful login overwrites the lists from any earlier
                                    // login.
                                    callManager.stunServers = stunServers;
                                    callManager.turnServers = turnServers;
                                    // settings is only checked for null. The defaults below are
                                    // fixed values applied on every login, not read from settings.
                                    Objects.requireNonNull(settings);
                                    callManager.videoCodec = VideoCodec.VP8;
                                    callManager.enableAudio = true;
                                    callManager.enableVideo = true;
                                    // With REQUEST_ON_CALL_START as the default, the request made
                                    // on HandleConnectionConnectedEvent in the routing branch does
                                    // not happen unless this policy is changed later.
                                    callManager.requestPolicy = CallRequestPolicy.REQUEST_ON_CALL_START;
                                    callManager.enableDataChannel = true;
                                    callManager.requestTimeout = 5000;
                                }
                            }
                        }
                    }
                    if (message instanceof LoginFailedCommand) {
                        // A failed login steps back to CONNECTED, so the socket stays open for
                        // another login attempt.
                        authenticator.state = ConnectionState.CONNECTED;
                        if (authenticator.authTimeout != null) {
                            authenticator.authTimeout.cancel(true);
                            authenticator.authTimeout = null;
                        }
                        if (authenticator.retryTimer != null) {
                            authenticator.retryTimer.cancel(true);
                            authenticator.retryTimer = null;
                        }
                        LoginFailedCommand failedCommand = (LoginFailedCommand) message;
                        int errorCode = ((Double) failedCommand.params.get(0)).intValue();
                        // A 5xx code such as 500 or 599 schedules a reconnect; a 4xx code only
                        // reports the failure.
                        if (errorCode >= 500 && errorCode < 600) {
                            authenticator.scheduleReconnect();
                        }
                        AuthenticatorListener listener = authenticator.listener;
                        if (listener != null) {
                            // -1 tells the listener the result comes from a login failure message,
                            // unlike the 503 that onClosed sends with a null message.
                            listener.onLoginResult(message, -1);
                        }
                    }
                }
            } else {
                // With no authenticator, the state logic is skipped, but the token refresh
                // branches below still run.
                CallLogger.warn(client.logPrefix() + "onMessage: authenticator is invalid");
            }
            // A refresh failure is reported as a PingEvent carrying the code, whatever the
            // connection state.
            if (message instanceof RefreshOauthTokenFailedCommand) {
                RefreshOauthTokenFailedCommand failedCommand = (RefreshOauthTokenFailedCommand) message;
                int errorCode = ((Double) failedCommand.params.get(0)).intValue();
                EventQueue eventQueue = client.eventQueue;
                eventQueue.events.add(new PingEvent(errorCode));
                eventQueue.executor.execute(new EventQueueFlushTask(eventQueue));
            }
            if (message instanceof RefreshOauthTokenSuccessfulCommand) {
                RefreshOauthTokenSuccessfulCommand command = (RefreshOauthTokenSuccessfulCommand) message;
                // The refreshed token is built like the login token, with expiry Doubles truncated
                // to int.
                AuthToken token = new AuthToken(
                        ((Double) command.getOAuth().get("accessExpire")).intValue(),
                        (String) command.getOAuth().get("accessToken"),
                        ((Double) command.getOAuth().get("refreshExpire")).intValue(),
                        (String) command.getOAuth().get("refreshToken"));
                EventQueue eventQueue = client.eventQueue;
                eventQueue.events.add(new TokenRefreshEvent(token));
                eventQueue.executor.execute(new EventQueueFlushTask(eventQueue));
            }
        }

        // call messages
        if (message instanceof CallCommand) {
            CallManager callManager = client.callManager;

            Objects.requireNonNull(callManager);
            // The first parameter is used as the call id and may be null.
            String callId = message.getFirstParam();
            // ICE configuration for a call
            if (message instanceof IceConfigCommand && callId != null) {
                IceConfigCommand command = (IceConfigCommand) message;
                ArrayList<PeerConnection.IceServer> iceServers = null;
                // The server list is params[1]. With fewer than two params, or a null list,
                // nothing is stored.
                if (command.params.size() > 1) {
                    ArrayList serverList = (ArrayList) command.params.get(1);
                    if (serverList != null) {
                        iceServers = new ArrayList<>();
                        for (Object serverObj : serverList) {
                            Map server = (Map) serverObj;
                            ArrayList urls = (ArrayList) server.get("urls");
                            for (Object urlObj : urls) {
                                String url = (String) urlObj;
                                String username = (String) server.get("username");
                                String credentials = (String) server.get("credential");
                                if (username == null) {
                                    username = "";
                                }

                                if (credentials == null) {
                                    credentials = "";
                                }

                                iceServers.add(new PeerConnection.IceServer(url, username, credentials));
                            }
                        }
                    }
                }

                if (iceServers != null) {
                    // Stored under the call id, replacing any list stored earlier for that call.
                    callManager.callIceServers.put(callId, iceServers);
                }
            } else {
                // incomingCall
                if (message instanceof IncomingConnectionEvent) {
                    IncomingConnectionEvent incomingConnectionEvent = (IncomingConnectionEvent) message;
                    // When allowed, the new call is given the STUN list captured at login, keyed
                    // by its call id.
                    if (incomingConnectionEvent.isVimsAllowed()) {
                        CallLogger.info("CallManager: incomingCall: incoming call from server");
                        if (callManager.stunServers != null) {
                            callManager.callIceServers
                                    .put(incomingConnectionEvent.getFirstParam(), callManager.stunServers);
                        } else {
                            CallLogger.error("CallManager: incomingCall: stun servers are not available");
                        }
                    }

                    IncomingCall call = new IncomingCall(callManager, incomingConnectionEvent);
                    // The call is stored under the same id the routing check below reads. That
                    // check therefore finds it, and this IncomingConnectionEvent is also passed to
                    // the new call through CallEventTask.
                    callManager.calls.put(incomingConnectionEvent.getFirstParam(), call);
                    CallEventQueue callEventQueue = callManager.callEventQueue;
                    IncomingCallEvent incomingCallEvent = new IncomingCallEvent(
                            call,
                            incomingConnectionEvent.vimsRequired,
                            (Map) incomingConnectionEvent.params.get(3));
                    callEventQueue.events.add(incomingCallEvent);
                    callEventQueue.executor.execute(new ListenerNotifyTask(callEventQueue));
                }

                // route the message to its call
                if (callId != null && callManager.calls.containsKey(callId)) {
                    Call call = callManager.calls.get(callId);
                    // A key that is present but mapped to null logs a warning instead of
                    // dispatching.
                    if (call == null) {
                        CallLogger.warn("CallManager: onMessage: call does not exist for callId: " + callId);
                    } else {
                        // Each message runs on the call's own executor, so messages for one call
                        // are handled apart from other calls.
                        call.executor.execute(new CallEventTask(call, message));
                        // Under REQUEST_ON_CALL_CONNECTED, the request handler runs when a call
                        // reports that its connection is connected.
                        if (callManager.requestPolicy == CallRequestPolicy.REQUEST_ON_CALL_CONNECTED && message instanceof HandleConnectionConnectedEvent) {
                            callManager.requestHandler.request();
                        }
                        // remove ice servers
                        if (message instanceof HandleConnectionFailedEvent || message instanceof HandleConnectionDisconnectedEvent) {
                            callManager.callIceServers.remove(callId);
                        }
                    }
                } else {
                    CallLogger.warn("CallManager: message received can not be processed due to no call matches call id: " + callId);
                }
            }
        }
    }
}
