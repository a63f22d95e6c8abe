/*
 * Push command "registerPushToken". Its request id is the second param, or null when there are
 * fewer than two params.
 */
package c.i.a.d.signaling;

public class RegisterPushTokenCommand extends PushCommand {
    public RegisterPushTokenCommand() {
    }

    @Override
    public String getRequestId() {
        if (this.params.size() > 1) {
            return (String) this.params.get(1);
        }
        return null;
    }
}
