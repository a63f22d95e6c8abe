/*
 * Turns a RequestInfo into the flat name-to-value map that UriTemplateResolver matches rules
 * against and fills templates with. Each optional field that is set adds two entries, its raw
 * value and the same value after a fixed prefix. Required fields follow, then the extras. Later
 * puts replace earlier ones under an equal key, so the order of steps decides which value
 * survives.
 */
package net.valmedex.uri;

import support.text.StringDecoder;

import java.util.HashMap;

public class RequestParams extends HashMap<String, String> {
    /**
     * Keeps the request this map was built from.
     */
    public final UriResolver.RequestInfo info;

    public RequestParams(UriTemplateResolver resolver, UriResolver.RequestInfo request) {
        info = request;

        // An unset flag adds no key at all rather than a null value, which matters to matchesRules
        // because it treats missing and present keys differently.
        if (request.hasConsent != null) {
            put(StringDecoder.decode(3, ""), request.hasConsent.toString());
            put(StringDecoder.decode(-85, ""), StringDecoder.decode(4, "") + request.hasConsent.toString());
        }
        if (request.isTest != null) {
            put(StringDecoder.decode(5, ""), request.isTest.toString());
            put(StringDecoder.decode(-46, ""), StringDecoder.decode(-107, "") + request.isTest.toString());
        }
        if (request.isDebug != null) {
            put(StringDecoder.decode(2397, ""), request.isDebug.toString());
            put(StringDecoder.decode(3, ""), StringDecoder.decode(1443, "") + request.isDebug.toString());
        }
        if (request.isLimited != null) {
            put(StringDecoder.decode(4, ""), request.isLimited.toString());
            put(StringDecoder.decode(73, ""), StringDecoder.decode(64, "") + request.isLimited.toString());
        }
        if (request.networkName != null) {
            put(StringDecoder.decode(4, ""), request.networkName);
            put(StringDecoder.decode(7, ""), StringDecoder.decode(6, "") + request.networkName);
        }
        if (request.baseUrl != null) {
            put(StringDecoder.decode(689, ""), request.baseUrl);
            put(StringDecoder.decode(5, ""), StringDecoder.decode(6, "") + request.baseUrl);
        }
        // These are stored even when null, so the key exists with a null value, and matchesRules
        // then sees it as present but empty.
        put(StringDecoder.decode(40, ""), request.slotId);
        put(StringDecoder.decode(-3, ""), request.category);
        put(StringDecoder.decode(11, ""), request.adType);
        put(StringDecoder.decode(6, ""), request.format);

        if (request.extras != null && request.extras.method != null)
            put(StringDecoder.decode(5, ""), request.extras.method);
        put(StringDecoder.decode(3, ""), request.placement);
        if (request.extras != null && request.extras.url != null)
            put(StringDecoder.decode(405, ""), request.extras.url);
        // Copied last, so any extras parameter replaces an entry made above under the same key.
        if (request.extras != null && request.extras.params != null)
            putAll(request.extras.params);
    }
}
