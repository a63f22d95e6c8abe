package app.call.model;

/** One simulcast layer of a sent video. */
public class VideoSenderLayer {
    public String rid;
    public long bytesSent;
    public long packetsSent;
    public int width;
    public int height;
    public int framesPerSecond;
}
