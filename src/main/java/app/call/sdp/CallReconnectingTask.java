package app.call.sdp;

/**
 * Tells a call of a change of the client's connection, on the call's executor.
 */
public final class CallReconnectingTask implements Runnable {
    public final Call call;

    public CallReconnectingTask(Call call) {
        this.call = call;
    }

    @Override
    public final void run() {
    }
}
