/*
 * CallEvent subtype with no members and no registry entry in ParamsBuilder.
 */
package c.i.a.d.signaling;

public class PendingRequestImpl extends CallEvent {
    public PendingRequestImpl() {
    }
}
