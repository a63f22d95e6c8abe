package app.call.session;

public interface SessionView {
    void setEnabled(boolean enabled);
}
