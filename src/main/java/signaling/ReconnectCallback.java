/*
 * Receives the outcome of a reconnect: a failure reason, or a transport that completed the
 * handshake.
 */
package signaling;

import com.calls.android.sdk.signaling.transport.Transport;

public interface ReconnectCallback {
    void onReconnectFailed(String reason);

    void onTransportReady(Transport transport);
}
