package app.call.sdp;

/** Adds a call listener (on the call's executor). */
public final class v implements Runnable {
    public final Call call;
    public final c.i.a.a.j_2 listener;

    public v(Call call, c.i.a.a.j_2 listener) {
        this.call = call;
        this.listener = listener;
    }

    @Override
    public void run() {
        call.listeners.add(listener);
    }
}
