/*
 * Connection command registered under "__connectionFailed"; adds no members.
 */
package c.i.a.d.signaling;

public class ConnectionFailedCommand extends ConnectionCommand {
    public ConnectionFailedCommand() {
    }
}
