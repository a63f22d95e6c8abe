package net.session;

/**
 * Passes a failed connect or login on to the screen that started it.
 */
public class LoginFailureHandler {
    public final SessionManager session;

    public LoginFailureHandler(SessionManager session) {
        this.session = session;
    }

    public void onLoginFailed(String message) {
        if (session.listener != null) {
            session.listener.onLoginFailed(message);
        }
    }
}
