package app.core.net.ui.connect;

public interface ConnectView {
    void showMessage(String message);

    void proceedToConference();
}
