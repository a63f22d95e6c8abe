package com.webapp.client.data.config.condition;

/** Holds for a page whose URL contains url ({variable} names are filled in). */
public class Condition {
    public String name;
    public String url;
}
