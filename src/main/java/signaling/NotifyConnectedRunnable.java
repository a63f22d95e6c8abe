/*
 * Tells every registered SignalingListener that signaling has connected; the copy-on-write list
 * stays safe to loop over while listeners change.
 */
package signaling;

public final class NotifyConnectedRunnable implements Runnable {
    public final SignalingManager manager;

    public NotifyConnectedRunnable(SignalingManager signalingManager) {
        manager = signalingManager;
    }

    @Override
    public final void run() {
        for (SignalingListener listener : manager.listeners) {
            listener.onConnected();
        }
    }
}
