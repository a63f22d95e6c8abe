/*
 * Receives AppsFlyer conversion and attribution events for one AppsFlyerAttribution and logs them.
 * For conversion results it records them on that object, stores them and fires the callbacks
 * queued by fetchConversionData.
 */
package app.attribution;

import android.util.Log;

import com.appsflyer.AppsFlyerConversionListener;

import app.callback.Callback;
import app.util.StringDecoder;

import java.util.Iterator;
import java.util.Map;

public class AppsFlyerListener implements AppsFlyerConversionListener{
    private final AppsFlyerAttribution attribution;

    public AppsFlyerListener(AppsFlyerAttribution attribution) {
        this.attribution = attribution;
    }

    @Override
    public void onConversionDataSuccess(Map<String, Object> conversionData) {
        for (String key : conversionData.keySet()) {
            Log.d(StringDecoder.unmask("", 84), StringDecoder.unmask("", 102) + key + StringDecoder.unmask("", 3) + conversionData.get(key));
        }
        // Memory and store are set before callbacks run, so a fetch made inside a callback is
        // answered at once rather than queued into the list being walked.
        this.attribution.conversionData = conversionData;
        this.attribution.preferences.put(StringDecoder.decode(27, ""), conversionData);
        Iterator<Callback<Map<String, Object>>> iterator = this.attribution.pendingDataCallbacks.iterator();
        while (iterator.hasNext()) {
            iterator.next().onResult(conversionData);
        }
        // Cleared after delivery so each queued callback fires once; pending error callbacks are
        // left as they are here.
        this.attribution.pendingDataCallbacks.clear();
    }

    @Override
    public void onConversionDataFail(String errorMessage) {
        Log.d(StringDecoder.unmask("", 84), StringDecoder.unmask("", 2891) + errorMessage);
        // Sets the static field shared by all AppsFlyerAttribution instances; each queued
        // ExceptionCallback turns the message into an Exception.
        AppsFlyerAttribution.conversionError = errorMessage;
        this.attribution.preferences.put(StringDecoder.decode(113, ""), AppsFlyerAttribution.conversionError);
        Iterator<Callback<String>> iterator = AppsFlyerAttribution.pendingErrorCallbacks.iterator();
        while (iterator.hasNext()) {
            iterator.next().onResult(AppsFlyerAttribution.conversionError);
        }
        AppsFlyerAttribution.pendingErrorCallbacks.clear();
    }

    @Override
    public void onAppOpenAttribution(Map<String, String> map) {
        // App-open attribution is only logged, never stored or passed to callbacks.
        for (String key : map.keySet()) {
            Log.d(StringDecoder.decode(-46, ""), StringDecoder.decode(273, "") + key + StringDecoder.decode(196, "") + map.get(key));
        }
    }

    @Override
    public void onAttributionFailure(String errorMessage) {
        Log.d(StringDecoder.unmask("", 6), StringDecoder.unmask("", 30) + errorMessage);
    }
}
