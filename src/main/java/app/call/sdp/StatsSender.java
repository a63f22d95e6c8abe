package app.call.sdp;

import java.util.Timer;
import java.util.TimerTask;

/** Samples the call's peer connection stats every five seconds while the call runs. */
public class StatsSender {
    public final Call call;
    private Timer timer;

    public StatsSender(Call call) {
        this.call = call;
    }

    public synchronized void setEnabled(boolean enabled) {
        if (enabled && timer == null) {
            timer = new Timer("stats " + call.callId, true);
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    call.executor.execute(call::sampleStats);
                }
            }, 5000L, 5000L);
        } else if (!enabled && timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
