package app.call.session;

import java.lang.ref.Reference;

import app.call.model.ToggleHolder;

/** A session flag mirrored onto a view. */
public class SessionToggle extends ToggleHolder {
    public static class Session {
        public boolean enabled;
        public Reference<SessionView> viewRef;
    }

    public final Session session = new Session();
}
