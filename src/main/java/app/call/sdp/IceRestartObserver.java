/*
 * Handles the outcome of creating a local description for an ICE restart. On failure it logs the
 * error and calls the owner's fail(). On success it stores the description on the owner, logs it,
 * builds params from the call's tracks and the owner's iceRestart value, and queues a session
 * update that carries the SDP on the signaling executor.
 */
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
        CallLogger.error(owner.call.logPrefix() + "CallActionIceRestart: failed to create local description: " + err);
        owner.fail();
    }

    @Override
    public void onCreateSuccess(SessionDescription sdp) {
        // The description must be stored first, because the SDP logging below reads it back from
        // the owner.
        owner.localDescription = sdp;

        CallLog.logCallInfo(owner.call, new StringBuilder(), "CallActionIceRestart: local description is created = ");

        // сообщаем сдп
        SimulcastUtils.logSdp(owner.localDescription.description);
        Map<String, Object> params = owner.call.buildParams(owner.call.getTracks(),
                owner.iceRestart);

        Call call = owner.call;
        SignalingManager signaling = call.signaling;
        SessionUpdateEvent event = new SessionUpdateEvent(call.callId, null, sdp, params);
        signaling.executor.execute(new SendMessageRunnable(signaling, event));
    }
}
