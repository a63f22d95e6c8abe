/*
 * Decoded "handleReInvite" event. getOffer wraps the param at index 2 as an OFFER, or returns null
 * when there are at most two params.
 */
package c.i.a.d.signaling;

import org.webrtc.SessionDescription;

public class HandleReInviteEvent extends CallCommand {
    public SessionDescription getOffer() {
        if (this.params.size() <= 2) {
            return null;
        }
        return new SessionDescription(SessionDescription.Type.OFFER, this.params.size() > 2 ? (String) this.params.get(2) : null);
    }
}
