package c.i.a.d.signaling;

/**
 * Push "unregisterPushTokenResult"; getRequestId reads params[0]["params"] for this type.
 */
public class UnregisterPushTokenResultCommand extends PushCommand {
    public UnregisterPushTokenResultCommand() {
    }
}
