/*
 * Tells every registered SignalingListener that signaling is reconnecting; the copy-on-write list
 * stays safe to loop over while listeners change.
 */
package signaling;

public final class NotifyReconnectingRunnable implements Runnable {
    public final SignalingManager manager;

    public NotifyReconnectingRunnable(SignalingManager signalingManager) {
        manager = signalingManager;
    }

    @Override
    public final void run() {
        for (SignalingListener listener : manager.listeners) {
            listener.onReconnecting();
        }
    }
}
