package app.call.api;

/** A received audio track: its playout delay in ms. */
public class AudioReceiverStats extends AudioInboundStats {
    public int playoutDelay;
}
