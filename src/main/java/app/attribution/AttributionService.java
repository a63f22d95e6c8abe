/*
 * Attribution source: start it, read its AppsFlyer UID, request conversion data.
 */
package app.attribution;

import app.callback.Callback;

import java.util.Map;

public interface AttributionService {
    void fetchConversionData(Callback<Map<String, Object>> callback, Callback<Exception> errorCallback);

    String getAppsFlyerUid();

    void init();
}
