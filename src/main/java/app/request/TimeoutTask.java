/*
 * Adapts an Action to a TimerTask so RequestHandler's Timer runs it on the timer's own thread once
 * the delay passes.
 */
package app.request;

import app.core.main.common.func.callback.Action;

import java.util.TimerTask;

public final class TimeoutTask extends TimerTask {
    public final Action callback;
    public TimeoutTask(Action callback) {
        super();
        this.callback=callback;
    }
    @Override
    public final void run() {
        this.callback.call();
    }
}
