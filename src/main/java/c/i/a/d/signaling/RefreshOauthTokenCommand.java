/*
 * Login command registered under "refreshOauthToken"; adds no members.
 */
package c.i.a.d.signaling;

public class RefreshOauthTokenCommand extends LoginCommand {
    public RefreshOauthTokenCommand() {
    }
}
