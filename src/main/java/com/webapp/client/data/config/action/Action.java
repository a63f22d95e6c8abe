package com.webapp.client.data.config.action;

/** What a trigger does: type "external" (another app opens the URL), "keyboard" (shows the
 * keyboard) or "app" (opens the app's own screen); script runs in the page. */
public class Action {
    public String name;
    public String type;
    public String script;
}
