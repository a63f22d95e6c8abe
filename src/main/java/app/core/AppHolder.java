package app.core;

import net.session.SessionManager;

/**
 * Holds the app's one session with the call service.
 */
public class AppHolder {
    public static AppHolder instance;
    public final SessionManager session = new SessionManager();

    public static synchronized AppHolder getInstance() {
        if (instance == null) {
            instance = new AppHolder();
        }
        return instance;
    }
}
