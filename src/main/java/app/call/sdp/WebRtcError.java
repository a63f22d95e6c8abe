package app.call.sdp;

import app.api.CallErrorType;

public class WebRtcError extends SignalingBase implements CallErrorType {
    public WebRtcError(String message) {
        super(message);
    }
}
