/*
 * Call command registered under "handleRejectReinvite"; adds no members.
 */
package c.i.a.d.signaling;

public class HandleRejectReInviteEvent extends CallCommand {
    public HandleRejectReInviteEvent() {
    }
}
