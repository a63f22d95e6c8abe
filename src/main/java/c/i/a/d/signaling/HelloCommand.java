/*
 * Service event decoded from the name "hello"; inherits the null params list.
 */
package c.i.a.d.signaling;

public class HelloCommand extends ConnectionEvent {
    public HelloCommand() {
    }
}
