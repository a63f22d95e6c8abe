/*
 * Keeps a call's participants in a copy-on-write list; find scans linearly and returns the first
 * entry whose key equals the id, or null, including for a null id.
 */
package app.call.sdp;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The participants of a call, the local one included. */
public class ParticipantRegistry {
    public final List<Participant> entries = new CopyOnWriteArrayList<>();
    public String localId;

    public Participant find(String id) {
        for (Participant participant : entries) {
            if (participant.key.equals(id)) {
                return participant;
            }
        }
        return null;
    }
}
