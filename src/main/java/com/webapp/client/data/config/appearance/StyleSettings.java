package com.webapp.client.data.config.appearance;

/** The window style: full screen and the status bar colour (#RRGGBB). */
public class StyleSettings {
    public boolean fullscreen;
    public String statusBarColor;
}
