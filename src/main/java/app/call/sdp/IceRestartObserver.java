package app.call.sdp;

import java.util.Map;

import org.webrtc.SessionDescription;

import app.call.CallLogger;
import c.i.a.d.signaling.SessionUpdateEvent;
import signaling.SendMessageRunnable;
import signaling.SignalingManager;
import media.simulcast.SimulcastUtils;
import support.log.CallLog;

public class IceRestartObserver implements SdpCreateObserver {
    public final Call.IceRestartCallback owner;

    public IceRestartObserver(Call.IceRestartCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onCreateFailure(String err) {
        CallLogger.error(owner.session.logPrefix() + "CallActionIceRestart: failed to create local description: " + err);
        owner.fail();
    }

    @Override
    public void onCreateSuccess(SessionDescription sdp) {
        owner.localDescription = sdp;

        CallLog.append(owner.session, new StringBuilder(), "CallActionIceRestart: local description is created = ");

        // сообщаем сдп
        SimulcastUtils.logSdp(owner.localDescription.description);
        Map<String, Object> params = owner.session.buildParams(owner.session.getPages(),
                owner.iceRestart);

        Call session = owner.session;
        SignalingManager signaling = session.signaling;
        SessionUpdateEvent event = new SessionUpdateEvent(session.callId, null, sdp, params);
        signaling.executor.execute(new SendMessageRunnable(signaling, event));
    }
}
