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
        for (String str2 : conversionData.keySet()) {
            Log.d(StringDecoder.unmask("", 84), StringDecoder.unmask("", 102) + str2 + StringDecoder.unmask("", 3) + conversionData.get(str2));
        }
        this.attribution.conversionData = conversionData;
        this.attribution.preferences.put(StringDecoder.decode(27, ""), conversionData);
        Iterator<Callback<Map<String, Object>>> it2 = this.attribution.pendingDataCallbacks.iterator();
        while (it2.hasNext()) {
            it2.next().onResult(conversionData);
        }
        this.attribution.pendingDataCallbacks.clear();
    }

    @Override
    public void onConversionDataFail(String str) {
        Log.d(StringDecoder.unmask("", 84), StringDecoder.unmask("", 2891) + str);
        AppsFlyerAttribution.conversionError = str;
        this.attribution.preferences.put(StringDecoder.decode(113, ""), AppsFlyerAttribution.conversionError);
        Iterator<Callback<String>> it2 = AppsFlyerAttribution.pendingErrorCallbacks.iterator();
        while (it2.hasNext()) {
            it2.next().onResult(AppsFlyerAttribution.conversionError);
        }
        AppsFlyerAttribution.pendingErrorCallbacks.clear();
    }

    @Override
    public void onAppOpenAttribution(Map<String, String> map) {
        for (String str : map.keySet()) {
            Log.d(StringDecoder.decode(-46, ""), StringDecoder.decode(273, "") + str + StringDecoder.decode(196, "") + map.get(str));
        }
    }

    @Override
    public void onAttributionFailure(String str) {
        Log.d(StringDecoder.unmask("", 6), StringDecoder.unmask("", 30) + str);
    }
}
