/*
 * Runnable that reports a failed remote description: it logs a peer error for the observer's
 * session, logs the rejected SDP text, then hands the stored error string to the failure listener.
 */
package app.call.sdp;

import org.webrtc.SessionDescription;

import media.simulcast.SimulcastUtils;
import support.log.CallLog;

public final class RemoteSdpFailureTask implements Runnable {
    public final OfferCallback observer;
    public final SessionDescription sdp;
    public final SetFailureListener callback;
    public final String error;

    @Override
    public final void run() {
        CallLog.logPeerError(observer.session, new StringBuilder(), "Remote sdp is not set =");
        SimulcastUtils.logSdp(sdp.description);
        // The listener is called last, after both log entries are written.
        callback.onSetFailure(error);
    }

    public RemoteSdpFailureTask(OfferCallback observer, SessionDescription sdp,
                                SetFailureListener callback, String error) {
        this.observer = observer;
        this.sdp = sdp;
        this.callback = callback;
        this.error = error;
    }
}
