/*
 * Receives connection lifecycle events; onClosed may get a null reason, as ReconnectRunnable
 * sends.
 */
package signaling;

public interface SignalingListener {
    void onClosed(String reason);

    void onConnected();

    void onReconnected();

    void onReconnecting();
}
