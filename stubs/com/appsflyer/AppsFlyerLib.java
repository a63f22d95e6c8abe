// Stand-in for the AppsFlyer SDK (com.appsflyer), an attribution service not served here.
// Every install is one with no campaign: start() reports organic conversion data to the listener.
// The AppsFlyer id is generated once and kept in the app's preferences.
package com.appsflyer;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class AppsFlyerLib {
    private static final AppsFlyerLib instance = new AppsFlyerLib();
    private AppsFlyerConversionListener listener;

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener listener, Context context) {
        this.listener = listener;
        return this;
    }

    public void start(Context context) {
        if (listener != null) {
            Map<String, Object> data = new HashMap<>();
            data.put("af_status", "Organic");
            data.put("is_first_launch", !preferences(context).contains("uid"));
            getAppsFlyerUID(context);
            listener.onConversionDataSuccess(data);
        }
    }

    public String getAppsFlyerUID(Context context) {
        SharedPreferences preferences = preferences(context);
        if (!preferences.contains("uid")) {
            preferences.edit().putString("uid", System.currentTimeMillis() + "-" + UUID.randomUUID().getMostSignificantBits()).commit();
        }
        return preferences.getString("uid", null);
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("appsflyer", Context.MODE_PRIVATE);
    }
}
