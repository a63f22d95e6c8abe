package com.webapp.client.data.config.handler;

/** URL schemes (tel, mailto, ...) that other apps open, not the web view. */
public class HandlerSettings {
    public String[] schemes;
}
