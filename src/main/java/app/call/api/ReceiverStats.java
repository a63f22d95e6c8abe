package app.call.api;

import java.util.HashMap;
import java.util.Map;

/** What is received from one participant. */
public class ReceiverStats {
    public Map<VideoReceiverKey, VideoReceiverStats> videoStreams = new HashMap<>();
    public Map<AudioReceiverKey, AudioReceiverStats> audioStreams = new HashMap<>();
}
