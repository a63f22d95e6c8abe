package app.client.sdk.call.events;

import app.client.sdk.api.AuthToken;

public class TokenRefreshEvent {
    public final AuthToken token;

    public TokenRefreshEvent(AuthToken token) {
        this.token = token;
    }
}
