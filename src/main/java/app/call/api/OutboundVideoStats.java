package app.call.api;

import java.util.ArrayList;
import java.util.List;

import app.call.model.VideoSenderLayer;

/** A sent video: its layers and the size of its source. */
public class OutboundVideoStats {
    public List<VideoSenderLayer> layers = new ArrayList<>();
    public int width;
    public int height;
    public int framesPerSecond;
}
