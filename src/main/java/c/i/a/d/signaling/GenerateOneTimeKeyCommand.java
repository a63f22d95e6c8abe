/*
 * Login command registered under "loginGenerateOneTimeKey"; adds no members.
 */
package c.i.a.d.signaling;

public class GenerateOneTimeKeyCommand extends LoginCommand {
    public GenerateOneTimeKeyCommand() {
    }
}
