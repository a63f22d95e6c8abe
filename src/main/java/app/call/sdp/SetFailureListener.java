package app.call.sdp;

import java.util.Map;
import java.util.TimerTask;

/** The outcome of applying the far end's answer: the call connects (ICE is then watched) or fails. */
public class SetFailureListener {
    public final Call call;
    public final Map<String, String> headers;

    public SetFailureListener(Call call, Map<String, String> headers) {
        this.call = call;
        this.headers = headers;
    }

    public void onSetSuccess() {
        call.onConnected(headers);
        SetFailureListener parent = this;
        call.timer.schedule(new TimerTask() {
            @Override
            public void run() {
                call.executor.execute(new IceCheckTask(parent, call));
            }
        }, 10000L);
    }

    public void onSetFailure(String error) {
        call.onFailed(488, error, headers);
    }
}
