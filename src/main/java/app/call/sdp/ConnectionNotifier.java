/*
 * Runnable that, for an event that is both a ConnectionEvent and Refreshable, finds the first
 * participant of the call whose key equals the event's first parameter and posts a
 * ParticipantEvent for that participant to the participant's own dispatcher. Other event types, or
 * no matching key, post nothing.
 */
package app.call.sdp;

import java.util.Iterator;

import c.i.a.d.signaling.CallEvent;
import c.i.a.d.signaling.ConnectionEvent;
import c.i.a.d.signaling.Refreshable;
import app.call.participants.ParticipantEvent;

public final class ConnectionNotifier implements Runnable {
    public final Call call;
    public final CallEvent event;

    @Override
    public final void run() {
        CallEvent event = this.event;
        if ((event instanceof ConnectionEvent) && (event instanceof Refreshable)) {
            ParticipantRegistry participants = call.participants;
            // ищем участника по ключу и отправляем ему событие
            Iterator<Participant> iterator = participants.entries.iterator();
            Participant participant;
            // This is a linear scan, so only the first matching participant is notified; when the
            // entries run out, the method returns without posting anything.
            do {
                if (!iterator.hasNext()) {
                    return;
                }
                participant = iterator.next();
            } while (!participant.key.equals(event.getFirstParam()));
            participant.dispatcher.post(new ParticipantEvent(participant));
        }
    }

    public ConnectionNotifier(Call call, CallEvent event) {
        this.call = call;
        this.event = event;
    }
}
