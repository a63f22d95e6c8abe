/*
 * Connection command registered under "__createPC"; adds no members.
 */
package c.i.a.d.signaling;

public class CreatePcCommand extends ConnectionCommand {
    public CreatePcCommand() {
    }
}
