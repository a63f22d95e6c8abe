package app.call.participants;

import app.call.sdp.Participant;

/** Something about a participant changed (voice activity). */
public class ParticipantEvent {
    public final Participant participant;

    public ParticipantEvent(Participant participant) {
        this.participant = participant;
    }
}
