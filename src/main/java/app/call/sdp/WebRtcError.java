/*
 * A checked exception that carries only a message and can be used wherever a CallErrorType is
 * expected.
 */
package app.call.sdp;

import app.api.CallErrorType;

public class WebRtcError extends Exception implements CallErrorType {
    public WebRtcError(String message) {
        super(message);
    }
}
