package app.core.net.ui.connect;

import android.widget.TextView;

import com.jallezo.holahola.R;
import com.jallezo.holahola.ui.connecting.ConnectingActivity;

/**
 * Shows a message on the connecting screen (UI thread).
 */
public final class ShowMessageRunnable implements Runnable {
    public final ConnectingActivity activity;
    public final String message;

    public ShowMessageRunnable(ConnectingActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final void run() {
        ((TextView) activity.findViewById(R.id.message)).setText(message);
    }
}
