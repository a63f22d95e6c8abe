/*
 * Starts a call in a fixed order: it connects the session with the call's stored config and
 * options, enables the sender, then marks the call STARTED.
 */
package app.call.sdp;

public final class CallStartTask implements Runnable {

    public final Call call;

    @Override
    public final void run() {
        Call call = this.call;
        call.session.connect(call.connectConfig, call.connectOptions);
        call.sender.setEnabled(true);
        call.state = CallState.STARTED;
    }

    public CallStartTask(Call call) {
        this.call = call;
    }
}
