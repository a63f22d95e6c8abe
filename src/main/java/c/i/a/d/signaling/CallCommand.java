/*
 * Base for call-level commands, which ParamsBuilder's callCommands registry decodes by name.
 */
package c.i.a.d.signaling;

public class CallCommand extends CallEvent {
    public CallCommand() {
    }
}
