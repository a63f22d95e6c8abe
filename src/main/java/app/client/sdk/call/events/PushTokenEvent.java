package app.client.sdk.call.events;

public class PushTokenEvent {
    public final String token;

    public PushTokenEvent(String token) {
        this.token = token;
    }
}
