package com.webapp.client.data.config.gate;

/** An address the gate page leads to when it is passed. */
public class GateItem {
    public String url;
}
