package app.call.sdp;

public final class CallStartTask implements Runnable {

    public final CallSession call;

    @Override
    public final void run() {
        CallSession call = this.call;
        call.peer.connect(call.connectConfig, call.connectOptions);
        call.sender.setEnabled(true);
        call.state = CallState.STARTED;
    }

    public CallStartTask(CallSession call) {
        this.call = call;
    }
}
