/*
 * Call command registered in callCommands under the name "acceptCall"; adds no members.
 */
package c.i.a.d.signaling;

public class AcceptCallCommand extends CallCommand {
    public AcceptCallCommand() {
    }
}
