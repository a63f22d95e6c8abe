/*
 * Pairs the local participant with the video flags it asked for, so a listener gets both in one
 * event.
 */
package app.call.events;

import app.call.api.CallRequest;
import app.call.sdp.Participant;

/** The local participant joined the call. */
public class LocalParticipantEvent {
    public final CallRequest request;
    public final Participant participant;

    public LocalParticipantEvent(CallRequest request, Participant participant) {
        this.request = request;
        this.participant = participant;
    }
}
