/*
 * Delivers one parsed protocol message to every registered MessageListener, in list order.
 * ConfConnection posts it to the shared Scheduler, so listeners run there rather than inside the
 * transport callback.
 */
package signaling;

import com.calls.android.sdk.protocol.ProtocolMessage;

public final class DispatchMessageRunnable implements Runnable {
    public final SignalingManager manager;
    public final ProtocolMessage message;

    public DispatchMessageRunnable(SignalingManager signalingManager, ProtocolMessage protocolMessage) {
        manager = signalingManager;
        message = protocolMessage;
    }

    @Override
    public final void run() {
        for (MessageListener listener : manager.messageListeners) {
            listener.onMessage(message);
        }
    }
}
