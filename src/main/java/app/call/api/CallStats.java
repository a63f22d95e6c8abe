package app.call.api;

import java.util.HashMap;
import java.util.Map;

/** A stats sample of the call as the quality rules read it. */
public class CallStats {
    public Map<OutboundStreamKey, OutboundVideoStats> outboundVideo = new HashMap<>();
    public long packetsLost;
    public long packetsReceived;
    public Map<ReceiverKey, ReceiverStats> receivers = new HashMap<>();
    /** In seconds. */
    public double roundTripTime;
    public Map<Object, AudioInboundStats> inboundAudio = new HashMap<>();
}
