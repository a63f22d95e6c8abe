/*
 * Begins a retry by replacing the reconnector's transport with a fresh WebSocket transport for the
 * same URL. It makes the reconnector that transport's listener and error listener, then connects
 * with the stored request.
 */
package signaling.conference;

import com.calls.android.sdk.signaling.transport.WebSocketTransport;

public final class ConfReconnectStartRunnable implements Runnable {
    public final ConfReconnector reconnector;

    public ConfReconnectStartRunnable(ConfReconnector reconnector) {
        this.reconnector = reconnector;
    }

    @Override
    public final void run() {
        // The URL is read from the failed transport, so the reconnector's transport must still be
        // set when this runs.
        String url = reconnector.transport.getUrl();
        WebSocketTransport webSocketTransport = new WebSocketTransport(url);
        reconnector.transport = webSocketTransport;
        webSocketTransport.setListener(reconnector);
        reconnector.transport.setErrorListener(reconnector);
        reconnector.transport.connect(reconnector.request);
    }
}
