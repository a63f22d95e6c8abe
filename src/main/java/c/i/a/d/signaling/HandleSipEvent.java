/*
 * Call command registered under "handleSipEvent"; adds no members.
 */
package c.i.a.d.signaling;

public class HandleSipEvent extends CallCommand {
    public HandleSipEvent() {
    }
}
