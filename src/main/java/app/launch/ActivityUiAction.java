/*
 * Wraps a Context and, on execute, runs a StartActivityTask on that Activity's UI thread; a
 * Context that is not an Activity fails the cast.
 */
package app.launch;

import android.app.Activity;
import android.content.Context;

public class ActivityUiAction implements UiAction {
    public final Context context;

    public ActivityUiAction(Context context) {
        this.context = context;
    }

    @Override
    public void execute() {
        ((Activity) this.context).runOnUiThread(new StartActivityTask(this));
    }
}
