package com.webapp.client.data.config.replacement;

/** Text of the page replaced by other text. */
public class Replacement {
    public String from;
    public String to;
}
