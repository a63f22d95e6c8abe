package app.client.sdk.call.events;

public class ConnectionFailedEvent {
    public final String reason;

    public ConnectionFailedEvent(String reason) {
        this.reason = reason;
    }
}
