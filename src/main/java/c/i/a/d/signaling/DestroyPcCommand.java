/*
 * Connection command for "__destroyPC"; the call registry maps the same name to
 * DestroyPcCallCommand.
 */
package c.i.a.d.signaling;

public class DestroyPcCommand extends ConnectionCommand {
    public DestroyPcCommand() {
    }
}
