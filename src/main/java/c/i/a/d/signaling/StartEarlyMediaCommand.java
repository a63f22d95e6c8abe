/*
 * Decoded "startEarlyMedia" command. getAnswer wraps the param at index 2 as an ANSWER and throws
 * IndexOutOfBoundsException when there are fewer than three params.
 */
package c.i.a.d.signaling;

import org.webrtc.SessionDescription;

public class StartEarlyMediaCommand extends CallCommand {
    public StartEarlyMediaCommand() {
    }

    public SessionDescription getAnswer() {
        return new SessionDescription(SessionDescription.Type.ANSWER, (String) this.params.get(2));
    }
}
