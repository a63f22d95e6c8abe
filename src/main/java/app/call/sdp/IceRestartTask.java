package app.call.sdp;

// перезагрузка ice
public final class IceRestartTask implements Runnable {
    public final CallSession session;

    @Override
    public final void run() {
        session.restartIce(false);
    }

    public IceRestartTask(CallSession session) {
        this.session = session;
    }
}
