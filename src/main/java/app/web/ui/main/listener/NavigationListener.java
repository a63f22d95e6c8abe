/*
 * Callback with a single onNavigate hook and no arguments.
 */
package app.web.ui.main.listener;

public interface NavigationListener {
    void onNavigate();
}
