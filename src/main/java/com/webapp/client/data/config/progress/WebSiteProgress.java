package com.webapp.client.data.config.progress;

/** A progress bar that follows the page's own loading; value is its colour (#RRGGBB). */
public class WebSiteProgress {
    public String value;
}
