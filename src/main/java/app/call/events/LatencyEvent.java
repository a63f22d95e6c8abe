/*
 * Issue event for high media latency, with the measured value as latencyMs.
 */
package app.call.events;

import app.call.api.IssueLevel;

public class LatencyEvent extends IssueEvent {
    public final double latencyMs;

    public LatencyEvent(IssueLevel level, double latencyMs) {
        super(level);
        this.latencyMs = latencyMs;
    }
}
