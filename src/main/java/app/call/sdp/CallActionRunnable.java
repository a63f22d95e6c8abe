/*
 * Runs a call action by asking the request's call session to create an offer, with a SetRemoteTask
 * built from the same request as the callback.
 */
package app.call.sdp;

public final class CallActionRunnable implements Runnable {
    public final Call.CallActionRequest request;

    public CallActionRunnable(Call.CallActionRequest callActionRequest) {
        this.request = callActionRequest;
    }

    @Override
    public final void run() {
        Call.CallActionRequest callActionRequest = this.request;
        callActionRequest.call.session.createOffer(new SetRemoteTask(callActionRequest), null, false);
    }
}
