/*
 * Connection command whose name is preset to "__ping"; its params list stays empty.
 */
package c.i.a.d.signaling;

public class PingCommand extends ConnectionCommand {
    public PingCommand() {
        this.name = "__ping";
    }
}
