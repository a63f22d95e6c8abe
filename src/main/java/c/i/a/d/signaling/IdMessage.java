package c.i.a.d.signaling;

/**
 * Wire type "id"; carries no fields of its own.
 */
public class IdMessage extends WireMessage {
}
