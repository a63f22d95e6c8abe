package app.call.api;

/** A received video track: its playout delay in ms. */
public class VideoReceiverStats {
    public int playoutDelay;
}
