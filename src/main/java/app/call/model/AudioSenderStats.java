/*
 * Stats of one sent audio track: level, bytes, packets and codec.
 */
package app.call.model;

public class AudioSenderStats {
    public double audioLevel;
    public long bytesSent;
    public long packetsSent;
    public String codec;
}
