package app.call.events;

import app.call.sdp.Call;

/** The call's media connection is being re-established. */
public class ReconnectingEvent {
    public final Call call;

    public ReconnectingEvent(Call call) {
        this.call = call;
    }
}
