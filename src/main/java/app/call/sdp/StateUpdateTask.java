/*
 * Runnable that clears the call's pending actions and then acts according to the call state. In
 * STARTED, CONNECTED and RECONNECTING it sends a state-changed message with the filtered custom
 * headers, and RECONNECTING also queues a ReconnectTask on the call's executor. In NOT_STARTED, an
 * incoming call sends a call-start message, while any other call notifies its callback of the
 * start. Any other state only clears the actions.
 */
package app.call.sdp;

import java.util.Map;

import c.i.a.d.signaling.CallStartEvent;
import c.i.a.d.signaling.ParamsBuilder;
import c.i.a.d.signaling.StateChangedEvent;
import signaling.SendMessageRunnable;
import signaling.SignalingManager;

public final class StateUpdateTask implements Runnable {
    public final Call call;
    public final Map headers;

    @Override
    public final void run() {
        Call call = this.call;
        Map headers = this.headers;
        // Actions are cleared in every state, before any message is queued.
        call.actions.clear();
        CallState state = call.state;
        if (state == CallState.STARTED || state == CallState.CONNECTED) {
            SignalingManager signaling = call.signaling;
            StateChangedEvent event = new StateChangedEvent(call.callId, ParamsBuilder.filterCustomHeaders(headers));
            signaling.executor.execute(new SendMessageRunnable(signaling, event));
        } else if (state == CallState.NOT_STARTED) {
            if (call instanceof IncomingCall) {
                SignalingManager signaling = call.signaling;
                CallStartEvent event = new CallStartEvent(call.callId, false, ParamsBuilder.filterCustomHeaders(headers));
                signaling.executor.execute(new SendMessageRunnable(signaling, event));
            } else {
                call.callback.notifyStart(call.callId);
            }
        } else if (state == CallState.RECONNECTING) {
            SignalingManager signaling = call.signaling;
            StateChangedEvent event = new StateChangedEvent(call.callId, ParamsBuilder.filterCustomHeaders(headers));
            signaling.executor.execute(new SendMessageRunnable(signaling, event));
            // The reconnect task is submitted only after the state message has been handed to the
            // signaling executor.
            call.executor.execute(new ReconnectTask(call));
        }
    }

    public StateUpdateTask(Call call, Map headers) {
        this.call = call;
        this.headers = headers;
    }
}
