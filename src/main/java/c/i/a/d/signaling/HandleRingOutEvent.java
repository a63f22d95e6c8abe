/*
 * Call command registered under "handleRingOut"; adds no members.
 */
package c.i.a.d.signaling;

public class HandleRingOutEvent extends CallCommand {
    public HandleRingOutEvent() {
    }
}
