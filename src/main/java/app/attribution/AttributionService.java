package app.attribution;

import app.callback.Callback;

import java.util.Map;

public interface AttributionService {
    void fetchConversionData(Callback<Map<String, Object>> callback, Callback<Exception> callback2);

    String getAppsFlyerUid();

    void init2();
}
