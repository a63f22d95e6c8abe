/*
 * Base for service events; it sets the inherited params list to null, and it stays null until
 * assigned.
 */
package c.i.a.d.signaling;

public class ConnectionEvent extends CallEvent {
    public ConnectionEvent() {
        this.params = null;
    }
}
