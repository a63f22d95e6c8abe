/*
 * Call command registered under "handleConnectionFailed"; adds no members.
 */
package c.i.a.d.signaling;

public class HandleConnectionFailedEvent extends CallCommand {
    public HandleConnectionFailedEvent() {
    }
}
