package com.calls.client.sdk.rtc;

/**
 * The set half of an SDP observer.
 */
public interface SdpSetObserver {
    void onSetSuccess();

    void onSetFailure(String error);
}
