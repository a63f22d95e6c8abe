/*
 * Base for connection commands, decoded by ParamsBuilder's connectionCommands registry by name.
 */
package c.i.a.d.signaling;

public class ConnectionCommand extends CallEvent {
    public ConnectionCommand() {
    }
}
