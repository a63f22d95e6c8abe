/*
 * Service event registered under "requestVideoSize"; adds no members.
 */
package c.i.a.d.signaling;

public class RequestVideoSizeCommand extends ConnectionEvent {
    public RequestVideoSizeCommand() {
    }
}
