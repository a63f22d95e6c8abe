package app.call.sdp;

/**
 * Tells a call of a change of the client's connection, on the call's executor.
 */
public final class CallLoggedInTask implements Runnable {
    public final Call call;

    public CallLoggedInTask(Call call) {
        this.call = call;
    }

    @Override
    public final void run() {
    }
}
