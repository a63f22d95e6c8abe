/*
 * Single-method contract for a UI action; ActivityUiAction runs it on an Activity's thread.
 */
package app.launch;

public interface UiAction {
    void execute();
}
