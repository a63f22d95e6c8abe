package app.client.sdk.call.events;

import app.call.sdp.Call;

import java.util.Map;

public class IncomingCallEvent {
    public final Call call;
    public final boolean video;
    public final Map headers;

    public IncomingCallEvent(Call call, boolean video, Map headers) {
        this.call = call;
        this.video = video;
        this.headers = headers;
    }
}
