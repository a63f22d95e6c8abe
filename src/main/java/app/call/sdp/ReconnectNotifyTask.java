/*
 * Reports to a result callback why an operation on a call was refused: RECONNECTING while the call
 * state is RECONNECTING, otherwise INCORRECT_OPERATION. A null callback means nothing is reported,
 * though the call itself must still be non-null.
 */
package app.call.sdp;

import app.call.api.CallError;
import app.call.api.ErrorCode;
import app.call.api.ResultCallback;

import java.util.Objects;

public final class ReconnectNotifyTask implements Runnable {

    public final Call call;
    public final ResultCallback listener;

    @Override
    public final void run() {
        Call call = this.call;
        ResultCallback listener = this.listener;
        Objects.requireNonNull(call);
        if (listener != null) {
            if (call.state == CallState.RECONNECTING) {
                listener.onFailure(new CallError(ErrorCode.RECONNECTING, "Call is reconnecting"));
            } else listener.onFailure(new CallError(ErrorCode.INCORRECT_OPERATION, "Call is not started or already ended"));
        }
    }

    public ReconnectNotifyTask(Call call, ResultCallback listener) {
        this.call = call;
        this.listener = listener;
    }
}
