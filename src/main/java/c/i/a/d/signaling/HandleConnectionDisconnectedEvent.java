/*
 * Call command registered under "handleConnectionDisconnected"; adds no members.
 */
package c.i.a.d.signaling;

public class HandleConnectionDisconnectedEvent extends CallCommand {
    public HandleConnectionDisconnectedEvent() {
    }
}
