/*
 * Connection command decoded from the name "__pong"; adds no members.
 */
package c.i.a.d.signaling;

public class PongCommand extends ConnectionCommand {
    public PongCommand() {
    }
}
