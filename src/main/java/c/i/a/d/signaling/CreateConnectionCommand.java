/*
 * Connection command registered under "__createConnection"; adds no members.
 */
package c.i.a.d.signaling;

public class CreateConnectionCommand extends ConnectionCommand {
    public CreateConnectionCommand() {
    }
}
