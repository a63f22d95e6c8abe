package app.call.sdp;

import org.webrtc.SessionDescription;

/**
 * The create half of an SDP observer.
 */
public interface SdpCreateObserver {
    void onCreateSuccess(SessionDescription sessionDescription);

    void onCreateFailure(String error);
}
