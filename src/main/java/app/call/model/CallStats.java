/*
 * One stats sample: sender stats per track, receiver stats per participant, audio and video
 * totals, loss figures, and the network path. Call.onCallStats reads videoSenders, peers,
 * totalPacketsLost, totalPacketsReceived and currentRoundTripTime to build the quality sample.
 */
package app.call.model;

import java.util.Map;

import app.call.sdp.AudioTrackKey;
import app.call.sdp.Participant;
import app.call.sdp.VideoTrackKey;

/** A stats sample of the call: senders, receivers per participant, totals and the network path. */
public class CallStats {
    public Map<AudioTrackKey, AudioSenderStats> audioSenders;
    public Map<VideoTrackKey, VideoSenderStats> videoSenders;
    public Map<Participant, PeerConnectionStats> peers;
    public long audioBytesSent;
    public long audioPacketsSent;
    public long videoBytesSent;
    public long videoPacketsSent;
    public long audioBytesReceived;
    public long audioPacketsReceived;
    public long videoBytesReceived;
    public long videoPacketsReceived;
    public long audioPacketsLost;
    public long videoPacketsLost;
    public long totalPacketsLost;
    public long totalBytesReceived;
    public long totalPacketsReceived;
    public double packetLossRate;
    public double availableOutgoingBitrate;
    /**
     * Copied unchanged into the quality sample's roundTripTime, which is documented in seconds.
     */
    public double currentRoundTripTime;
    public double timestamp;
    public String networkType;
    public String localCandidateType;
    public String remoteCandidateType;
}
