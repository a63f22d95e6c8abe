/*
 * Callback that receives each protocol message parsed from a conference connection's transport.
 */
package signaling;

import com.calls.android.sdk.protocol.ProtocolMessage;

public interface MessageListener {
    void onMessage(ProtocolMessage protocolMessage);
}
