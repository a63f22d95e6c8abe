/*
 * Runnable holding a client and a call event that checks both are non-null, requiring the event to
 * be a PendingRequestImpl.
 */
package chat.client;

import c.i.a.d.signaling.CallEvent;
import c.i.a.d.signaling.PendingRequestImpl;

import java.util.Objects;

public final class ConnectionTask implements Runnable {
    public final ChatClient client;
    public final CallEvent request;

    public ConnectionTask(ChatClient chatClient, CallEvent pendingRequest) {
        this.client = chatClient;
        this.request = pendingRequest;
    }

    @Override
    public final void run() {
        ChatClient chatClient = this.client;
        CallEvent pendingRequest = this.request;
        Objects.requireNonNull(chatClient);
        // The cast throws ClassCastException for any other CallEvent subtype, while a null event
        // passes the cast and then fails requireNonNull.
        Objects.requireNonNull((PendingRequestImpl) pendingRequest);
        // Always ends with a NullPointerException.
        throw null;
    }
}
