package com.webapp.client.data.config.trigger;

/** Binds a condition to an action, both by name. */
public class Trigger {
    public String condition;
    public String action;
}
