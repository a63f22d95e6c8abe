package c.i.a.d.signaling;

/**
 * Push "registerPushTokenResult"; getParams reads params[0]["params"] for this type.
 */
public class RegisterPushTokenResultCommand extends PushCommand {
    public RegisterPushTokenResultCommand() {
    }
}
