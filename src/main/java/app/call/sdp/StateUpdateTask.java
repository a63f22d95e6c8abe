package app.call.sdp;

import java.util.Map;

import c.i.a.d.signaling.CallStartEvent;
import c.i.a.d.signaling.ParamsBuilder;
import c.i.a.d.signaling.StateChangedEvent;
import signaling.SendMessageRunnable;
import signaling.SignalingManager;

public final class StateUpdateTask implements Runnable {
    public final Call session;
    public final Map params;

    @Override
    public final void run() {
        Call session = this.session;
        Map map = this.params;
        session.actions.clear();
        CallState state = session.state;
        if (state == CallState.STARTED || state == CallState.CONNECTED) {
            SignalingManager signaling = session.signaling;
            StateChangedEvent event = new StateChangedEvent(session.callId, ParamsBuilder.filterCustomHeaders(map));
            signaling.executor.execute(new SendMessageRunnable(signaling, event));
        } else if (state == CallState.NOT_STARTED) {
            if (session instanceof IncomingCall) {
                SignalingManager signaling = session.signaling;
                CallStartEvent event = new CallStartEvent(session.callId, false, ParamsBuilder.filterCustomHeaders(map));
                signaling.executor.execute(new SendMessageRunnable(signaling, event));
            } else {
                session.callback.notifyStart(session.callId);
            }
        } else if (state == CallState.RECONNECTING) {
            SignalingManager signaling = session.signaling;
            StateChangedEvent event = new StateChangedEvent(session.callId, ParamsBuilder.filterCustomHeaders(map));
            signaling.executor.execute(new SendMessageRunnable(signaling, event));
            session.executor.execute(new ReconnectTask(session));
        }
    }

    public StateUpdateTask(Call session, Map params) {
        this.session = session;
        this.params = params;
    }
}
