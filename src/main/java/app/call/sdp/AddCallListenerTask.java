package app.call.sdp;

/** Adds a call listener (on the call's executor). */
public final class AddCallListenerTask implements Runnable {
    public final Call call;
    public final c.i.a.a.CallListener listener;

    public AddCallListenerTask(Call call, c.i.a.a.CallListener listener) {
        this.call = call;
        this.listener = listener;
    }

    @Override
    public void run() {
        call.listeners.add(listener);
    }
}
