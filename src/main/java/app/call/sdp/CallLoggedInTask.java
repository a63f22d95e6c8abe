package app.call.sdp;

/**
 * Tells a call of a change of the client's connection, on the call's executor.
 */
public final class CallLoggedInTask implements Runnable {
    public final Call call;

    public CallLoggedInTask(Call call) {
        this.call = call;
    }

    /** Logged in again after a reconnect: the call resumes and restarts ICE on the new path. */
    @Override
    public final void run() {
        if (call.state == CallState.RECONNECTING) {
            call.state = CallState.CONNECTED;
            for (c.i.a.a.CallListener listener : call.listeners) {
                app.call.Dispatch.executor.execute(() -> listener.onCallReconnected(call));
            }
            new IceRestartTask(call).run();
        }
    }
}
