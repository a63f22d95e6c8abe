/*
 * Call command decoded from "__destroyPC" in callCommands; connectionCommands maps that same name
 * to DestroyPcCommand instead.
 */
package c.i.a.d.signaling;

public class DestroyPcCallCommand extends CallCommand {
    public DestroyPcCallCommand() {
    }
}
