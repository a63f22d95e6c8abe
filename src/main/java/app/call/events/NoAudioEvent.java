/*
 * Issue event for a missing audio signal; it carries only its level.
 */
package app.call.events;

import app.call.api.IssueLevel;

public class NoAudioEvent extends IssueEvent {
    public NoAudioEvent(IssueLevel level) {
        super(level);
    }
}
