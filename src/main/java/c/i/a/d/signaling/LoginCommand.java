/*
 * Base for login commands, decoded by ParamsBuilder's loginCommands registry by name.
 */
package c.i.a.d.signaling;

public class LoginCommand extends CallEvent {
    public LoginCommand() {
    }
}
