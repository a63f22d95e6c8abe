/*
 * Turns a push token reply into exactly one callback call: onSuccess or onError(INTERNAL_ERROR).
 */
package app.call;

import app.client.sdk.api.ErrorCode;
import app.client.sdk.api.RequestCallback;
import c.i.a.d.signaling.CallEvent;
import c.i.a.d.signaling.PushCommand;
import c.i.a.d.signaling.RegisterPushTokenResultCommand;
import c.i.a.d.signaling.UnregisterPushTokenResultCommand;

import java.util.Map;
import java.util.Objects;

/**
 * Reports the outcome of a push token register or unregister request, by the request id passed in
 * by MessageTask.
 */
public final class PushTokenResultTask implements Runnable {
    public final CallEvent message;
    public final String requestId;
    public final RequestCallback callback;

    public PushTokenResultTask(CallEvent message, String requestId, RequestCallback callback) {
        this.message = message;
        this.requestId = requestId;
        this.callback = callback;
    }

    @Override
    public final void run() {
        CallEvent message = this.message;
        String requestId = this.requestId;
        RequestCallback callback = this.callback;
        boolean ok = false;

        PushCommand pushCommand = (PushCommand) message;
        Objects.requireNonNull(pushCommand);
        // Success needs params[0] to be a Map whose "status" is "OK". Empty params, a null map, or
        // a missing or different status all end in INTERNAL_ERROR.
        if ((pushCommand instanceof RegisterPushTokenResultCommand
                || pushCommand instanceof UnregisterPushTokenResultCommand) && pushCommand.params.size() > 0) {
            Map status = (Map) pushCommand.params.get(0);
            if (status != null) {
                String s = (String) status.get("status");
                // The comparison is case-sensitive: {"status":"OK"} succeeds, while
                // {"status":"ok"} reports INTERNAL_ERROR.
                if (s != null && s.equals("OK")) {
                    ok = true;
                }
            }
        }

        if (ok) {
            CallLogger.info("Client: push token request is successful for " + requestId);
            callback.onSuccess();
        } else {
            CallLogger.warn("Client: push token request is failed with internal error " + requestId);
            callback.onError(ErrorCode.INTERNAL_ERROR);
        }
    }
}
