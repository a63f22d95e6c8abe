package app.call.sdp;

import app.api.CallActionError;
import app.call.CallLogger;

/** A re-invite that got no answer in time fails its action. */
public final class ReinviteTimeoutRunnable implements Runnable {
    public final ReinviteTimeoutTask task;

    public ReinviteTimeoutRunnable(ReinviteTimeoutTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        Call.CallActionRequest request = (Call.CallActionRequest) task.owner;
        if (!request.done) {
            CallLogger.warn(request.call.logPrefix() + "re-invite timeout");
            request.fail(CallActionError.TIMEOUT);
        }
    }
}
