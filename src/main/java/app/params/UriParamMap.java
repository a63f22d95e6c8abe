/*
 * Holds the query parameters of a string parsed as a Uri, as collected by EventUtils.queryMap.
 */
package app.params;

import android.net.Uri;

import app.EventUtils;

import java.util.HashMap;

public final class UriParamMap extends HashMap<String, String> {
    public final String uri;

    public UriParamMap(String uri) {
        this.uri = uri;
        putAll(EventUtils.queryMap(Uri.parse(uri)));
    }
}
