package app.call.sdp;

/** Ends a call that was hung up while reconnecting: no answer will come. */
public final class ReconnectTask implements Runnable {
    public final Call call;

    public ReconnectTask(Call call) {
        this.call = call;
    }

    @Override
    public void run() {
        call.onDisconnected(null);
    }
}
