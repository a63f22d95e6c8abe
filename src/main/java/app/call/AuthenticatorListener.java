package app.call;

/**
 * Hears the Authenticator's connection and login results (the Client).
 */
public interface AuthenticatorListener {
    void onConnectionFailed(String reason);

    void onDisconnected();

    void onLoginResult(c.i.a.d.signaling.CallEvent message, int code);
}
