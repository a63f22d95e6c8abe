package com.webapp.client.data.config.appearance;

/** The look of the web shell. */
public class Appearance {
    public StyleSettings style;
}
