/*
 * Issue event that compares the requested local video size with the size actually sent, each as
 * width and height, alongside the level.
 */
package app.call.events;

import app.call.api.IssueLevel;

/** The local video is sent smaller than asked. */
public class VideoDegradationEvent extends IssueEvent {
    public final int targetWidth;
    public final int targetHeight;
    public final int actualWidth;
    public final int actualHeight;

    /**
     * The arguments go target before actual, width before height.
     */
    public VideoDegradationEvent(IssueLevel level, int targetWidth, int targetHeight, int actualWidth, int actualHeight) {
        super(level);
        this.targetWidth = targetWidth;
        this.targetHeight = targetHeight;
        this.actualWidth = actualWidth;
        this.actualHeight = actualHeight;
    }
}
