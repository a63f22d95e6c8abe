/*
 * Lifecycle states of a call; connection tasks toggle CONNECTED and RECONNECTING.
 */
package app.call.sdp;

public enum CallState {
    NOT_STARTED, STARTED, CONNECTED, RECONNECTING, ENDED
}
