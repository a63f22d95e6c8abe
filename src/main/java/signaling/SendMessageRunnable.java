/*
 * Sends one protocol message through the gateway connection; SignalingManager.sendMessage runs it
 * on the manager's executor. With no gateway, the message is dropped and an error is logged.
 */
package signaling;

import app.call.CallLogger;
import com.calls.android.sdk.protocol.ProtocolMessage;
import c.i.a.d.signaling.CallEvent;
import gw.connection.GwConnection;

public final class SendMessageRunnable implements Runnable {
    public final SignalingManager manager;
    public final ProtocolMessage message;

    public SendMessageRunnable(SignalingManager signalingManager, ProtocolMessage protocolMessage) {
        manager = signalingManager;
        message = protocolMessage;
    }

    @Override
    public final void run() {
        GwConnection gateway = manager.gateway;
        if (gateway != null) {
            // The message must be a CallEvent, or the cast throws.
            gateway.enqueueRequest((CallEvent) message);
        } else {
            CallLogger.error("Signaling: failed to send message, connection is closed");
        }
    }
}
