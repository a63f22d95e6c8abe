package app.call.sdp;

/**
 * Tells a call of a change of the client's connection, on the call's executor.
 */
public final class CallReconnectingTask implements Runnable {
    public final Call call;

    public CallReconnectingTask(Call call) {
        this.call = call;
    }

    /** The gateway is reconnecting: a connected call waits (actions are refused meanwhile). */
    @Override
    public final void run() {
        if (call.state == CallState.CONNECTED) {
            call.state = CallState.RECONNECTING;
            for (c.i.a.a.CallListener listener : call.listeners) {
                app.call.Dispatch.executor.execute(() -> listener.onCallReconnecting(call));
            }
        }
    }
}
