package app.call.session;

/** The conference screen as the call controller drives it. */
public interface CallView {
    void showAudioDevice(c.i.a.c.AudioDevice device);

    void showError(String message);

    void showProgress();

    void showStatus(String status);

    void clearVideoViews();

    void resetControls();

    void onCallEnded();

    void addEndpointView(String name, String id);

    void showEndpointName(String name);

    void removeStreamView(String name, String id);

    void setVideoEnabled(boolean enabled);
}
