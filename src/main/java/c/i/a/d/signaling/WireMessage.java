/*
 * Base for the Gson-mapped wire messages, which wireMessages registers by their "type" field.
 */
package c.i.a.d.signaling;

public class WireMessage {
    public WireMessage() {
    }
}
