/*
 * Sent video stats: the public layer fields plus bytes, packets, codec and bitrate.
 */
package app.call.model;

import app.call.api.OutboundVideoStats;

public class VideoSenderStats extends OutboundVideoStats {
    public long bytesSent;
    public long packetsSent;
    public String codec;
    public long estimatedBitrate;
}
