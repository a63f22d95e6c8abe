package com.webapp.client.data.config.url;

/** An address with {name} places that UrlBuilder fills. */
public class UrlTemplate {
    public String url;
}
