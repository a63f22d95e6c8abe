package com.webapp.client.data.config.progress;

/** How page loading shows: one of the two progress styles. */
public class ProgressSettings {
    public ModificationProgress modificationProgress;
    public WebSiteProgress webSiteProgress;
}
