package com.vendor.core.api.model.request;

import java.util.HashMap;

/** The request a remote endpoint answered with. */
public class EndpointRequest extends BaseRequest {
    public EndpointRequest(String url, String method) {
        super(url, method, new HashMap<>());
    }
}
