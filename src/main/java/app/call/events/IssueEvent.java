package app.call.events;

import app.call.api.IssueLevel;

/** A call quality issue at a level (NONE: it cleared). */
public class IssueEvent {
    public final IssueLevel level;

    public IssueEvent(IssueLevel level) {
        this.level = level;
    }
}
