/*
 * Keeps a Context and, on execute, posts a ShowKeyboardTask to the main looper. That task reads
 * this context back through its reference to this action.
 */
package app.keyboard;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class MainThreadKeyboardAction implements KeyboardAction {

    public final Context context;

    public MainThreadKeyboardAction(Context context) {
        this.context = context;
    }

    @Override
    public void execute() {
        new Handler(Looper.getMainLooper()).post(new ShowKeyboardTask(this));
    }
}
