package app.call.sdp;

// перезагрузка ice
public final class IceRestartTask implements Runnable {
    public final Call session;

    @Override
    public final void run() {
        session.restartIce(false);
    }

    public IceRestartTask(Call session) {
        this.session = session;
    }
}
