/*
 * Call command decoded from the name "handleAcceptReinvite"; adds no members.
 */
package c.i.a.d.signaling;

public class HandleAcceptReInviteCommand extends CallCommand {
    public HandleAcceptReInviteCommand() {
    }
}
