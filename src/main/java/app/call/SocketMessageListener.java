/*
 * Forwards only CallEvent messages from the signaling layer, as MessageTask on the client's
 * scheduler; other protocol messages are dropped.
 */
package app.call;

import c.i.a.d.signaling.CallEvent;
import com.calls.android.sdk.protocol.ProtocolMessage;
import signaling.MessageListener;

/**
 * Hands each gateway message to MessageTask on the client's scheduler. One per client.
 */
public final class SocketMessageListener implements MessageListener {
    public final Client client;

    public SocketMessageListener(Client client) {
        this.client = client;
    }

    @Override
    public void onMessage(ProtocolMessage protocolMessage) {
        if (protocolMessage instanceof CallEvent) {
            client.scheduler.executor.execute(new MessageTask(client, (CallEvent) protocolMessage));
        }
    }

    @Override
    public boolean equals(Object other) {
        // Equality goes by the client's identity, with a matching hashCode, so two listeners for
        // one client count as the same in sets and in list removal.
        return other instanceof SocketMessageListener && ((SocketMessageListener) other).client == client;
    }

    @Override
    public int hashCode() {
        return client.hashCode();
    }
}
