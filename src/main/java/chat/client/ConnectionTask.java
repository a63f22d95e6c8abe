package chat.client;

import app.calls.sdk.internal.requests.PendingRequest;
import app.calls.sdk.internal.requests.PendingRequestImpl;

import java.util.Objects;

public final class ConnectionTask implements Runnable {
    public final ChatClient client;
    public final PendingRequest request;

    public ConnectionTask(ChatClient chatClient, PendingRequest pendingRequest) {
        this.client = chatClient;
        this.request = pendingRequest;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ChatClient chatClient = this.client;
        PendingRequest pendingRequest = this.request;
        Objects.requireNonNull(chatClient);
        Objects.requireNonNull((PendingRequestImpl) pendingRequest);
        // Always ends with a NullPointerException.
        throw null;
    }
}
