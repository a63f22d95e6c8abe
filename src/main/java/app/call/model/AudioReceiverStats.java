/*
 * Received audio track stats: jitter buffer, byte and packet counts, loss rate and codec.
 */
package app.call.model;

public class AudioReceiverStats extends app.call.api.AudioReceiverStats {
    public int jitterBufferMs;
    public long bytesReceived;
    public long packetsReceived;
    public long packetsLost;
    public double lossRate;
    public String codec;
}
