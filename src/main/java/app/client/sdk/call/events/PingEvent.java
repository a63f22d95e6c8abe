package app.client.sdk.call.events;

public class PingEvent {
    public final int code;

    public PingEvent(int code) {
        this.code = code;
    }
}
