/*
 * Gets AppsFlyer install conversion data for callers, from memory, from the key-value store or
 * once the SDK reports it. init loads any stored result, then starts the SDK, and an
 * AppsFlyerListener fills the fields and empties the queues later. fetchConversionData answers at
 * once when a result is known and otherwise queues its callbacks.
 */
package app.attribution;

import android.app.Application;

import com.appsflyer.AppsFlyerLib;
import com.jallezo.holahola.R;

import app.callback.Callback;
import app.util.StringDecoder;
import storage.KeyValueStore;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AppsFlyerAttribution implements AttributionService {
    public final Application application;
    public List<Callback<Map<String, Object>>> pendingDataCallbacks;
    public final KeyValueStore preferences;
    public Map<String, Object> conversionData = null;
    /**
     * Static, unlike the data queue, so every instance shares it and the error string; each entry
     * wraps a caller's error callback in ExceptionCallback.
     */
    public static List<Callback<String>> pendingErrorCallbacks = new ArrayList<>();
    public static String conversionError;

    public AppsFlyerAttribution(Application application, KeyValueStore keyValueStore) {
        this.pendingDataCallbacks = new ArrayList();
        this.application = application;
        this.preferences = keyValueStore;
    }

    @Override
    public void init() {
        Application application = this.application;

        String devKey = application.getApplicationContext().getResources().getString(R.string.jnqaripmshoehzlcivo);
        // Reads the same keys AppsFlyerListener writes to, so a result from an earlier run is
        // reused without waiting for the SDK.
        if (this.preferences.contains(StringDecoder.decode(27, ""))) {
            this.conversionData = this.preferences.get(StringDecoder.decode(27, ""), Map.class);
        }
        if (this.preferences.contains(StringDecoder.decode(113, ""))) {
            this.conversionError = this.preferences.get(StringDecoder.decode(113, ""), String.class);
        }
        // Only listen for conversion data when nothing was stored yet
        AppsFlyerListener appsFlyerListener = null;
        if (this.conversionData == null && this.conversionError == null) {
            appsFlyerListener = new AppsFlyerListener(this);
        }
        // The listener is null here when a stored result exists, so the SDK then has no one to
        // notify.
        AppsFlyerLib.getInstance().init(devKey, appsFlyerListener, application);
        AppsFlyerLib.getInstance().start(application);
    }

    @Override
    public String getAppsFlyerUid() {
        return AppsFlyerLib.getInstance().getAppsFlyerUID(this.application);
    }

    @Override
    public void fetchConversionData(Callback<Map<String, Object>> callback, Callback<Exception> errorCallback) {
        Map<String, Object> map = this.conversionData;
        if (map != null) {
            callback.onResult(map);
        } else {
            this.pendingDataCallbacks.add(callback);
        }
        // Error is checked apart from data: with data and no error nothing is queued, while with
        // an error and no data the data callback stays queued and the error is reported at once.
        String error = this.conversionError;
        if (error != null) {
            errorCallback.onResult(new Exception(error));
        } else if (map == null) {
            pendingErrorCallbacks.add(new ExceptionCallback(errorCallback));
        }
    }
}
