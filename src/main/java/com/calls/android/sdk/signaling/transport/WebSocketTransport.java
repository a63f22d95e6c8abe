/*
 * Opens the socket through the signaling manager's OkHttp client, passing itself as the OkHttp
 * listener. It forwards open and message callbacks to whatever TransportListener is set at that
 * moment. A clean close and a failure both end in reportClosed, which tells the listener at most
 * once. close only starts the closing handshake, and the report arrives later through onClosed.
 */
package com.calls.android.sdk.signaling.transport;

import app.call.CallLogger;
import signaling.SignalingManager;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * A WebSocket over OkHttp. Each callback goes to the listener set at that moment; a listener
 * removed before the close finishes hears nothing more.
 */
public class WebSocketTransport extends WebSocketListener implements Transport {
    public final String tag;
    public volatile TransportListener listener;
    public TransportErrorListener errorListener;
    public WebSocket webSocket;
    public String url;
    public String endpoint;
    /**
     * Guarded by the monitor in reportClosed; true once a close has been reported.
     */
    public boolean closed;

    public WebSocketTransport(String tag) {
        this.tag = tag;
    }

    @Override
    public void connect(Request request) {
        url = request.url().toString();
        // OkHttp's port() gives the scheme's default port when the address names none, so the
        // endpoint always has a number after the colon.
        endpoint = request.url().host() + ":" + request.url().port();
        webSocket = SignalingManager.getInstance().httpClient.newWebSocket(request, this);
    }

    @Override
    public boolean send(String text) {
        // False before connect, and also when OkHttp refuses the text, for example once the socket
        // is closing.
        return webSocket != null && webSocket.send(text);
    }

    @Override
    public void close() {
        if (webSocket != null) {
            // Code 1000 is a normal closure.
            webSocket.close(1000, null);
        }
    }

    @Override
    public void setListener(TransportListener listener) {
        this.listener = listener;
    }

    @Override
    public void setErrorListener(TransportErrorListener listener) {
        this.errorListener = listener;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public String getEndpoint() {
        return endpoint;
    }

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        // Reading the volatile field once means a listener swapped or cleared after the null check
        // cannot cause a call on null.
        TransportListener current = listener;
        if (current != null) {
            current.onTransportOpen(this);
        }
    }

    @Override
    public void onMessage(WebSocket webSocket, String text) {
        TransportListener current = listener;
        if (current != null) {
            current.onTransportMessage(this, text);
        }
    }

    @Override
    public void onClosing(WebSocket webSocket, int code, String reason) {
        // Echoing the peer's close code completes the handshake, and OkHttp then calls onClosed.
        webSocket.close(code, null);
    }

    @Override
    public void onClosed(WebSocket webSocket, int code, String reason) {
        reportClosed(reason);
    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        CallLogger.debug("WebSocketTransport[" + tag + "]: failure: " + t);
        // Some throwables have no message, so their toString is used as the reason instead.
        reportClosed(t.getMessage() != null ? t.getMessage() : t.toString());
    }

    /**
     * Synchronized with the flag so that onClosed and onFailure arriving together report once. If
     * no listener is set, closed stays false and a later call can still report.
     */
    public final synchronized void reportClosed(String reason) {
        TransportListener current = listener;
        if (!closed && current != null) {
            closed = true;
            current.onTransportClosed(this, reason);
        }
    }

    @Override
    public String toString() {
        return "WebSocketTransport[" + tag + "]@" + Integer.toHexString(hashCode());
    }
}
