package com.webapp.client.data.config.extension;

/** A file extension (pdf, zip, ...) whose links other apps open, not the web view. */
public class Extension {
    public String name;
}
