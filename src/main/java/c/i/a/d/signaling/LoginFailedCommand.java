/*
 * Login command registered under "loginFailed"; adds no members.
 */
package c.i.a.d.signaling;

public class LoginFailedCommand extends LoginCommand {
    public LoginFailedCommand() {
    }
}
