/*
 * Login command registered under "refreshOauthTokenFailed"; adds no members.
 */
package c.i.a.d.signaling;

public class RefreshOauthTokenFailedCommand extends LoginCommand {
    public RefreshOauthTokenFailedCommand() {
    }
}
