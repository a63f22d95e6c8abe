package app.call.sdp;

import c.i.a.d.signaling.CallEvent;

/**
 * Applies one signaling command to a call, on the call's executor.
 */
public final class CallEventTask implements Runnable {
    public final Call call;
    public final CallEvent event;

    public CallEventTask(Call call, CallEvent event) {
        this.call = call;
        this.event = event;
    }

    @Override
    public final void run() {
    }
}
