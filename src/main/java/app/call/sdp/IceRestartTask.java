/*
 * Runnable that, when run, calls restartIce(false) on the stored call.
 */
package app.call.sdp;

// перезагрузка ice
public final class IceRestartTask implements Runnable {
    public final Call call;

    @Override
    public final void run() {
        call.restartIce(false);
    }

    public IceRestartTask(Call call) {
        this.call = call;
    }
}
