/*
 * A timer callback that, when it fires, moves the timeout work onto the call's executor by
 * submitting a ReinviteTimeoutRunnable that wraps this task.
 */
package app.call.sdp;

import java.util.TimerTask;

public class ReinviteTimeoutTask extends TimerTask {
    public final Call.CallTimerTask owner;

    public ReinviteTimeoutTask(Call.CallTimerTask callTimerTask) {
        this.owner = callTimerTask;
    }

    @Override
    public void run() {
        this.owner.call.executor.execute(new ReinviteTimeoutRunnable(this));
    }
}
