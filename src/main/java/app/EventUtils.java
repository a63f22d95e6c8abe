/*
 * Static helpers for URL query work: form-encoding a value as UTF-8, and reading an address's
 * query into a name-to-value map.
 */
package app;

import android.net.Uri;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class EventUtils {
    public static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The query parameters of an address, first value of each. */
    public static Map<String, String> queryMap(Uri uri) {
        Map<String, String> map = new HashMap<>();
        // Opaque addresses such as mailto: have no readable query, and getQueryParameterNames
        // throws on them, so they yield an empty map.
        if (uri.isHierarchical()) {
            for (String name : uri.getQueryParameterNames()) {
                map.put(name, uri.getQueryParameter(name));
            }
        }
        return map;
    }
}
