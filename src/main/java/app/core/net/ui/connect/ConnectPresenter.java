package app.core.net.ui.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.core.AppHolder;
import net.session.SessionManager;

/**
 * Between the connecting screen and the session: a login moves the screen on, a failure shows.
 */
public class ConnectPresenter {
    public final ConnectView view;
    public final SessionManager sessionManager = AppHolder.getInstance().session;

    public ConnectPresenter(ConnectView view) {
        this.view = view;
        if (view instanceof Context) {
            sessionManager.client.socketClient.context = ((Context) view).getApplicationContext();
        }
    }

    public void onLoggedIn() {
        new Handler(Looper.getMainLooper()).post(view::proceedToConference);
    }

    public void onLoginFailed(String message) {
        view.showMessage(message);
    }
}
