package com.app.client.common.config;

public class ConfigDefaults {
    /** Minimum seconds between remote-config fetches. */
    public static Long fetchIntervalSeconds = 3600L;
}
