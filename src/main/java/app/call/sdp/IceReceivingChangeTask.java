/*
 * Runnable that only writes a debug line, prefixed with the session's log prefix, recording the
 * new ICE receiving flag; it changes no state.
 */
package app.call.sdp;

import app.call.CallLogger;

// состояние соединения
public final class IceReceivingChangeTask implements Runnable {
    public final PeerSession session;
    public final boolean receiving;

    @Override
    public final void run() {
        CallLogger.debug(session.logPrefix() + "onIceConnectionReceivingChange: " + receiving);
    }

    public IceReceivingChangeTask(PeerSession session, boolean receiving) {
        this.session = session;
        this.receiving = receiving;
    }
}
