package com.calls.android.sdk.signaling.transport;

import okhttp3.Request;

/**
 * A text socket to a server: the gateway, a reconnect attempt or a conference.
 */
public interface Transport {
    void connect(Request request);

    boolean send(String text);

    void close();

    void setListener(TransportListener listener);

    void setErrorListener(TransportErrorListener listener);

    String getUrl();

    // host:port the socket was opened to, for a reconnect to the same gateway
    String getEndpoint();
}
