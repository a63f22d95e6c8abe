/*
 * States an Authenticator passes through from DISCONNECTED to LOGGED_IN, plus RECONNECTING.
 */
package app.call;

public enum ConnectionState {
    DISCONNECTED,
    REQUEST_TO_BALANCER,
    CONNECTING,
    CONNECTED,
    TRY_LOGIN,
    LOGGED_IN,
    RECONNECTING;

    private ConnectionState() {
    }
}
