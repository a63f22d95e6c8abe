/*
 * One participant's received audio and video tracks, with counts per kind and combined totals;
 * Call.onCallStats reads only audioTracks and videoTracks.
 */
package app.call.model;

import java.util.Map;

/** What is received from one participant, with totals. */
public class PeerConnectionStats {
    public Map<AudioTrack, AudioReceiverStats> audioTracks;
    public Map<VideoTrack, VideoReceiverStats> videoTracks;
    public long audioPacketsReceived;
    public long audioBytesReceived;
    public long audioPacketsLost;
    public long videoPacketsReceived;
    public long videoBytesReceived;
    public long videoPacketsLost;
    public long packetsReceived;
    public long bytesReceived;
}
