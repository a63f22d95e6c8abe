/*
 * Empty class that holds no state and defines no behaviour.
 */
package app.call.model;

public class ToggleHolder {
}
