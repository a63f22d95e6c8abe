/*
 * Received video track stats: frame size, jitter buffer, counts, loss rate and codec; Call copies
 * jitterBufferMs into playoutDelay.
 */
package app.call.model;

public class VideoReceiverStats extends app.call.api.VideoReceiverStats {
    public int width;
    public int height;
    public int jitterBufferMs;
    public long bytesReceived;
    public long packetsReceived;
    public long packetsLost;
    public double lossRate;
    public String codec;
}
