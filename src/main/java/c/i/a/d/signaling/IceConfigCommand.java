/*
 * Call command decoded from the name "onICEConfig"; adds no members.
 */
package c.i.a.d.signaling;

public class IceConfigCommand extends CallCommand {
    public IceConfigCommand() {
    }
}
