/*
 * Login command registered under "loginUsingOneTimeKey"; adds no members.
 */
package c.i.a.d.signaling;

public class LoginUsingOneTimeKeyCommand extends LoginCommand {
    public LoginUsingOneTimeKeyCommand() {
    }
}
