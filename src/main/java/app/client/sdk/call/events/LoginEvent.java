package app.client.sdk.call.events;

import app.client.sdk.api.AuthToken;

public class LoginEvent {
    public final String displayName;
    public final AuthToken token;

    public LoginEvent(String displayName, AuthToken token) {
        this.displayName = displayName;
        this.token = token;
    }
}
