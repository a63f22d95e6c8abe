/*
 * Call command registered under "stopRinging"; adds no members.
 */
package c.i.a.d.signaling;

public class StopRingingCommand extends CallCommand {
    public StopRingingCommand() {
    }
}
