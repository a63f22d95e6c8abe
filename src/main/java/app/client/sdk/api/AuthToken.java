package app.client.sdk.api;

public class AuthToken {
    public final int accessExpire;
    public final String accessToken;
    public final int refreshExpire;
    public final String refreshToken;

    public AuthToken(int accessExpire, String accessToken, int refreshExpire, String refreshToken) {
        this.accessExpire = accessExpire;
        this.accessToken = accessToken;
        this.refreshExpire = refreshExpire;
        this.refreshToken = refreshToken;
    }
}
