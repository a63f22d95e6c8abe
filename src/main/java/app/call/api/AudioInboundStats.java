/*
 * Audio level of an inbound audio stream, as the quality rules read it.
 */
package app.call.api;

public class AudioInboundStats {
    public double audioLevel;
}
