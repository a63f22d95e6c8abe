package com.calls.android.sdk.signaling.transport;

public final class TransportCallbacks {
    // The default of TransportListener.onTransportOpen: nothing to do.
    public static void onTransportOpen(TransportListener listener, Transport transport) {
    }
}
