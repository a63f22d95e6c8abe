/*
 * Service event decoded from the name "vad"; inherits the null params list.
 */
package c.i.a.d.signaling;

public class Refreshable extends ConnectionEvent {
    public Refreshable() {
    }
}
