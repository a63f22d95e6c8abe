/*
 * Wire message of type "error"; it declares no fields of its own.
 */
package c.i.a.d.signaling;

public class ErrorMessage extends WireMessage {
    public ErrorMessage() {
    }
}
