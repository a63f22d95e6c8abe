package app.call.sdp;

import java.util.Map;
import java.util.TimerTask;

/** The outcome of applying the far end's answer: the call connects (ICE is then watched) or fails. */
public class SetFailureListener {
    public final Call session;
    public final Map<String, String> headers;

    public SetFailureListener(Call session, Map<String, String> headers) {
        this.session = session;
        this.headers = headers;
    }

    public void onSetSuccess() {
        session.onConnected(headers);
        SetFailureListener parent = this;
        session.timer.schedule(new TimerTask() {
            @Override
            public void run() {
                session.executor.execute(new IceCheckTask(parent, session));
            }
        }, 10000L);
    }

    public void onSetFailure(String error) {
        session.onFailed(488, error, headers);
    }
}
