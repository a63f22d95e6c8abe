/*
 * The kinds of call quality issue the quality rules can report.
 */
package app.call.api;

public enum IssueType {
    LOCAL_VIDEO_DEGRADATION, PACKET_LOSS, HIGH_MEDIA_LATENCY, NO_AUDIO_SIGNAL
}
