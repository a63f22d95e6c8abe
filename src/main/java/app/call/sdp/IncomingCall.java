/*
 * Wraps an incoming connection event as a Call, giving the constructor the event's second param as
 * text (null when absent) and its first param, and keeps the manager and event.
 */
package app.call.sdp;

import app.call.CallManager;
import c.i.a.d.signaling.IncomingConnectionEvent;

/**
 * A call offered by the server with handleIncomingConnection.
 */
public class IncomingCall extends Call {
    public final CallManager callManager;
    public final IncomingConnectionEvent event;

    public IncomingCall(CallManager callManager, IncomingConnectionEvent event) {
        super(callManager, event.params.size() > 1 ? String.valueOf(event.params.get(1)) : null, event.getFirstParam(), null, true);
        this.callManager = callManager;
        this.event = event;
    }
}
