package app.client.sdk.call.events;

public class LoginFailedEvent {
    public final int code;

    public LoginFailedEvent(int code) {
        this.code = code;
    }
}
