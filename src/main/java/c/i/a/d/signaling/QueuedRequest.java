/*
 * CallEvent subtype that nulls its params; ParamsBuilder registers no tag for it.
 */
package c.i.a.d.signaling;

public class QueuedRequest extends CallEvent {
    public QueuedRequest() {
        this.params = null;
    }
}
