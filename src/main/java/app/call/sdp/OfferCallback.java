/*
 * Bridges WebRTC offer creation and answer application onto the call's executor. The constructor
 * registers the instance as call.offerCallback, which CallEventTask checks before applying an
 * answer. A created offer goes to Call.onLocalOffer, and a creation failure goes to onFailed with
 * code 500. setRemote sets the answer on the session's peer connection, then posts success to the
 * listener or failure to a RemoteSdpFailureTask.
 */
package app.call.sdp;

import app.call.CallLogger;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;

/** The first offer of a call: sends it once created, then applies the far end's answer. */
public class OfferCallback implements SdpCreateObserver {
    public final Call call;
    public final PeerSession session;

    public OfferCallback(Call call) {
        this.call = call;
        // Captured once, so a later change to call.session does not change which peer connection
        // receives the answer.
        this.session = call.session;
        call.offerCallback = this;
    }

    @Override
    public void onCreateSuccess(SessionDescription sdp) {
        call.executor.execute(() -> call.onLocalOffer(sdp));
    }

    @Override
    public void onCreateFailure(String error) {
        CallLogger.error(call.logPrefix() + "failed to create local offer: " + error);
        call.executor.execute(() -> call.onFailed(500, error, null));
    }

    /** Applies the answer; a failure is reported through RemoteSdpFailureTask on the call executor. */
    public void setRemote(SessionDescription answer, SetFailureListener listener) {
        OfferCallback owner = this;
        session.peerConnection.setRemoteDescription(new SdpObserver() {
            @Override
            public void onCreateSuccess(SessionDescription sdp) {
            }

            @Override
            public void onSetSuccess() {
                call.executor.execute(listener::onSetSuccess);
            }

            @Override
            public void onCreateFailure(String error) {
            }

            @Override
            public void onSetFailure(String error) {
                call.executor.execute(new RemoteSdpFailureTask(owner, answer, listener, error));
            }
        }, answer);
    }
}
