package com.webapp.client.data.extras.model;

import java.util.Map;

/** The string extras the app was launched with, by name. */
public class LaunchExtras {
    public final Map<String, String> values;

    public LaunchExtras(Map<String, String> values) {
        this.values = values;
    }
}
