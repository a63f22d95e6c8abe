/*
 * Single-method contract for a keyboard action, implemented by MainThreadKeyboardAction.
 */
package app.keyboard;

public interface KeyboardAction {

    void execute();
}
