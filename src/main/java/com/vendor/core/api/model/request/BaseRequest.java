/*
 * A plain holder for an address, a method, a header map and a parameter map. The copy constructor
 * shares the header map but copies the parameters into a fresh map.
 */
package com.vendor.core.api.model.request;

import java.util.HashMap;
import java.util.Map;

/** An outgoing request: address, method, headers and parameters. */
public class BaseRequest {
    public String url;
    public String method;
    public Map<String, String> headers;
    public Map<String, String> params = new HashMap<>();

    public BaseRequest(String url, String method, Map<String, String> headers) {
        this.url = url;
        this.method = method;
        this.headers = headers;
    }

    /**
     * Changing the copy's params leaves the source untouched, but both requests hold the same
     * headers map.
     */
    public BaseRequest(BaseRequest request) {
        this(request.url, request.method, request.headers);
        params.putAll(request.params);
    }
}
