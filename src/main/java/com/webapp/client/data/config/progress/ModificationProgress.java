package com.webapp.client.data.config.progress;

/** A running (indeterminate) progress bar while a page loads; value is its colour (#RRGGBB). */
public class ModificationProgress {
    public String value;
}
