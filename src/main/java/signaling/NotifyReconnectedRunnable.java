/*
 * Tells every registered SignalingListener that signaling has reconnected; the copy-on-write list
 * stays safe to loop over while listeners change.
 */
package signaling;

public final class NotifyReconnectedRunnable implements Runnable {
    public final SignalingManager manager;

    public NotifyReconnectedRunnable(SignalingManager signalingManager) {
        manager = signalingManager;
    }

    @Override
    public final void run() {
        for (SignalingListener listener : manager.listeners) {
            listener.onReconnected();
        }
    }
}
