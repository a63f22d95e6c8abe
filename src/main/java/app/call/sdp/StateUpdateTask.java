package app.call.sdp;

import java.util.Map;

import app.call.events.CallStartEvent;
import app.call.events.ParamsBuilder;
import app.call.events.StateChangedEvent;
import signaling.SendMessageRunnable;
import signaling.SignalingManager;

public final class StateUpdateTask implements Runnable {
    public final CallSession session;
    public final Map params;

    @Override
    public final void run() {
        CallSession session = this.session;
        Map map = this.params;
        session.actions.clear();
        CallState state = session.state;
        if (state == CallState.STARTED || state == CallState.CONNECTED) {
            SignalingManager signaling = session.signaling;
            StateChangedEvent event = new StateChangedEvent(session.callId, ParamsBuilder.build(map));
            signaling.executor.execute(new SendMessageRunnable(signaling, event));
        } else if (state == CallState.NOT_STARTED) {
            if (session instanceof InitialCall) {
                SignalingManager signaling = session.signaling;
                CallStartEvent event = new CallStartEvent(session.callId, false, ParamsBuilder.build(map));
                signaling.executor.execute(new SendMessageRunnable(signaling, event));
            } else {
                session.callback.notifyStart(session.callId);
            }
        } else if (state == CallState.RECONNECTING) {
            SignalingManager signaling = session.signaling;
            StateChangedEvent event = new StateChangedEvent(session.callId, ParamsBuilder.build(map));
            signaling.executor.execute(new SendMessageRunnable(signaling, event));
            session.executor.execute(new ReconnectTask(session));
        }
    }

    public StateUpdateTask(CallSession session, Map params) {
        this.session = session;
        this.params = params;
    }
}
