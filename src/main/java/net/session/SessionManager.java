/*
 * Keeps one Client and listens to its events. LoginClient.login stores the user, password and
 * failure handler here and then connects. On ConnectedEvent the stored credentials are sent, and
 * LoginEvent keeps the access token and tells the listener. A failed login or connection is passed
 * on as a prefixed message to the failure handler.
 */
package net.session;

import app.call.Client;
import app.client.sdk.api.ClientListener;
import app.client.sdk.call.events.ConnectedEvent;
import app.client.sdk.call.events.ConnectionFailedEvent;
import app.client.sdk.call.events.LoginEvent;
import app.client.sdk.call.events.LoginFailedEvent;
import app.core.net.ui.connect.ConnectPresenter;

/**
 * The app's session with the call service: logs the user in once connected, and tells the
 * screen of the outcome.
 */
public class SessionManager implements ClientListener {
    public final Client client = new Client();
    public final LoginClient loginClient = new LoginClient(this);
    public ConnectPresenter listener;
    public LoginFailureHandler failureHandler;
    public Object callHandler;
    public String user;
    public String password;
    public String token;

    public SessionManager() {
        // Registered in the constructor so the events of the very first connect already reach
        // onEvent.
        client.eventDispatcher.listeners.add(this);
    }

    @Override
    public void onEvent(Object event) {
        // A connect made without a stored user sends no login.
        if (event instanceof ConnectedEvent && user != null) {
            client.login(user, password);
        }
        if (event instanceof LoginEvent) {
            token = ((LoginEvent) event).token.accessToken;
            if (listener != null) {
                listener.onLoggedIn();
            }
        }
        // These are separate ifs, not else-ifs; with no failure handler set, failures are dropped
        // silently.
        if (failureHandler != null && event instanceof LoginFailedEvent) {
            failureHandler.onLoginFailed("Login failed: " + ((LoginFailedEvent) event).code);
        }
        if (failureHandler != null && event instanceof ConnectionFailedEvent) {
            failureHandler.onLoginFailed("Connection failed: " + ((ConnectionFailedEvent) event).reason);
        }
    }

    public void disconnect() {
        client.disconnect();
    }
}
