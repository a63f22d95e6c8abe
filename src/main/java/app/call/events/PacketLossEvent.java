/*
 * Issue event for packet loss, carrying the loss ratio alongside the level.
 */
package app.call.events;

import app.call.api.IssueLevel;

public class PacketLossEvent extends IssueEvent {
    public final double ratio;

    public PacketLossEvent(IssueLevel level, double ratio) {
        super(level);
        this.ratio = ratio;
    }
}
