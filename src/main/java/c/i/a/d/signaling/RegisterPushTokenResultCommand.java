package c.i.a.d.signaling;

/**
 * Push "registerPushTokenResult"; getRequestId reads params[0]["params"] for this type.
 */
public class RegisterPushTokenResultCommand extends PushCommand {
    public RegisterPushTokenResultCommand() {
    }
}
