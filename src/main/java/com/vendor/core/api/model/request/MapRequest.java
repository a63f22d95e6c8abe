package com.vendor.core.api.model.request;

import java.util.HashMap;
import java.util.Map;

/** A request made of a map of values (the attribution data): each value becomes a parameter. */
public class MapRequest extends BaseRequest {
    public MapRequest(String url, String method, Map<String, Object> values) {
        super(url, method, new HashMap<>());
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            params.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
    }
}
