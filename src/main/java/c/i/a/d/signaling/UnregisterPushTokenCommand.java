/*
 * Push command "unregisterPushToken". Its request id is the second param, or null when there are
 * fewer than two params.
 */
package c.i.a.d.signaling;

public class UnregisterPushTokenCommand extends PushCommand {
    public UnregisterPushTokenCommand() {
    }

    @Override
    public String getRequestId() {
        if (this.params.size() > 1) {
            return (String) this.params.get(1);
        }
        return null;
    }
}
