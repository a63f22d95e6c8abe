/*
 * Connection command registered under "__connectionSuccessful"; adds no members.
 */
package c.i.a.d.signaling;

public class ConnectionSuccessfulCommand extends ConnectionCommand {
    public ConnectionSuccessfulCommand() {
    }
}
