package com.webapp.client.data.config.event;

/** An event recorded when a page whose URL contains url has loaded. */
public class AnalyticsEvent {
    public String name;
    public String url;
}
