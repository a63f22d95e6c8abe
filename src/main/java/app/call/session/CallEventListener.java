package app.call.session;

/** Marks the listener of a call's events. */
public interface CallEventListener {
}
