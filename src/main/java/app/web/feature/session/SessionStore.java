package app.web.feature.session;

import java.util.UUID;

/** The web session of this start: one id for every address it builds. */
public class SessionStore {
    public final String session = UUID.randomUUID().toString();

    public String current() {
        return session;
    }
}
