package app.payload;

import c.g.a.d.m.i_2;
import c.g.d.c0.j_2;
import c.g.d.c0.o;
import c.g.d.c0.p;
import c.g.d.c0.q.d_2;
import c.g.d.c0.q.l;
import c.g.d.h_2;
import com.app.client.common.config.ConfigDefaults;
import com.app.client.common.util.function.Callback;
import storage.KeyValueStore;
import com.app.core.model.data.Bundle2;

public class RemoteConfigFetcher implements MessageBus {
    public final KeyValueStore settings;

    public RemoteConfigFetcher(KeyValueStore settings) {
        this.settings = settings;
    }

    @Override
    public void fetch(Callback<Bundle2> callback, Callback<Exception> errorCallback) {
        KeyValueStore store = this.settings;
        String flag = "0";
        int parseInt = Integer.parseInt("0");
        int key = 1;
        boolean cached = store.contains(b.t.a_2.f(parseInt != 0 ? 1 : 32, ""));
        String altFlag = "37";
        i_2 task = null;
        Object result = null;
        if (cached) {
            // Serve the stored payload
            KeyValueStore cache = this.settings;
            int step;
            if (Integer.parseInt("0") != 0) {
                step = 15;
                altFlag = "0";
            } else {
                key = 3;
                step = 13;
            }
            String cacheKey;
            if (step != 0) {
                cacheKey = b.t.a_2.f(key, "");
            } else {
                flag = altFlag;
                cacheKey = null;
            }
            callback.onResult((Bundle2) (Integer.parseInt(flag) == 0 ? cache.get(cacheKey, Bundle2.class) : result));
        } else {
            // Apply the fetch interval, then fetch and activate the remote config
            h_2 app = h_2.c();
            app.b();
            j_2 remoteConfig = app.d.a(p.class).c();
            int step;
            String stepFlag;
            o.b_2 builder;
            if (Integer.parseInt("0") != 0) {
                step = 5;
                stepFlag = "0";
                builder = null;
            } else {
                builder = new o.b_2();
                stepFlag = "37";
                step = 10;
            }
            long interval;
            if (step != 0) {
                interval = ConfigDefaults.fetchIntervalSeconds.intValue();
                step = 0;
                stepFlag = "0";
            } else {
                step += 11;
                interval = 0L;
            }
            o configSettings;
            if (Integer.parseInt(stepFlag) != 0) {
                step += 7;
                altFlag = stepFlag;
                configSettings = null;
            } else {
                if (interval < 0L) {
                    throw new IllegalArgumentException("Minimum interval between fetches has to be a non-negative number. "
                            + interval + " is an invalid argument");
                }
                builder.a = interval;
                configSettings = new o(builder, null);
                step += 7;
            }
            if (step != 0) {
                task = c.g.a.d.c.a_2.c(remoteConfig.b, new c.g.d.c0.a_2(remoteConfig, configSettings));
                result = task;
            } else {
                flag = altFlag;
            }
            if (Integer.parseInt(flag) == 0) {
                l fetchHandler = remoteConfig.f;
                long minInterval = fetchHandler.g.a.getLong("minimum_fetch_interval_in_seconds", l.i);
                task = fetchHandler.e.b().i(fetchHandler.c_4, new d_2(fetchHandler, minInterval)).p(c.g.d.c0.b_2.a).q(remoteConfig.b, new c.g.d.c0.c_2(remoteConfig));
                result = task;
            }
            task.b(new PayloadListener(this, remoteConfig, callback, errorCallback));
        }
    }
}
