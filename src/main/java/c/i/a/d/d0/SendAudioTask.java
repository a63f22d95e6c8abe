/*
 * Runnable that mutes or unmutes the local audio: records the state on the session, toggles the
 * audio track, queues a mute command on the signaling executor, then reports success on the
 * dispatch executor.
 */
package c.i.a.d.d0;

import app.call.Dispatch;
import app.call.api.ResultCallback;
import app.call.sdp.Call;
import c.i.a.d.signaling.MuteLocalCommand;
import signaling.SendMessageRunnable;

/** Sends or stops the call's audio (mute), tells the gateway, then the callback. */
public final class SendAudioTask implements Runnable {
    public final Call call;
    public final boolean enable;
    public final ResultCallback callback;

    public SendAudioTask(Call call, boolean enable, ResultCallback callback) {
        this.call = call;
        this.enable = enable;
        this.callback = callback;
    }

    @Override
    public void run() {
        // The session stores the inverse of enable, so enable false means muted true.
        call.session.audioMuted = !enable;
        call.session.localStream.audioTrack.setEnabled(enable);
        call.signaling.executor.execute(new SendMessageRunnable(call.signaling, new MuteLocalCommand(call.callId, !enable)));
        // Success is reported without waiting for the mute command to be sent.
        Dispatch.executor.execute(callback::onSuccess);
    }
}
