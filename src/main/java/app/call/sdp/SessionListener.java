package app.call.sdp;

/** Told when the peer session needs a renegotiation. */
public interface SessionListener {
    void onSessionChanged();
}
