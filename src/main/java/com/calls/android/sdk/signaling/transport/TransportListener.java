/*
 * Transport event callbacks. Implementers must handle closing, while open and message default to
 * doing nothing.
 */
package com.calls.android.sdk.signaling.transport;

public interface TransportListener {
    default void onTransportOpen(Transport transport) {
    }

    void onTransportClosed(Transport transport, String reason);

    default void onTransportMessage(Transport transport, String message) {
    }
}
