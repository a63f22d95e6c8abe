package net.session;

/**
 * Starts a login: connects, and SessionManager sends the credentials once connected.
 */
public class LoginClient {
    public final SessionManager session;

    public LoginClient(SessionManager session) {
        this.session = session;
    }

    public void login(String user, String password, LoginFailureHandler failureHandler) {
        session.user = user;
        session.password = password;
        session.failureHandler = failureHandler;
        session.client.connect(false, null);
    }
}
