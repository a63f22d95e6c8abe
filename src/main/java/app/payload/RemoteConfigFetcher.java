/*
 * Supplies a Bundle payload. When the key-value store holds an entry under the key that
 * StringDecoder.f decodes with 32, that stored Bundle is passed on before fetch returns. Otherwise
 * Firebase Remote Config gets a minimum fetch interval and is fetched and activated. Handling of
 * that result goes to a PayloadListener, which receives this fetcher, the config instance and both
 * callbacks.
 */
package app.payload;

import app.util.StringDecoder;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.app.client.common.config.ConfigDefaults;
import com.app.client.common.util.function.Callback;
import storage.KeyValueStore;
import com.app.core.model.data.Bundle;

public class RemoteConfigFetcher implements MessageBus {
    /**
     * Set once by the constructor; this instance is passed along with it to PayloadListener.
     */
    public final KeyValueStore settings;

    public RemoteConfigFetcher(KeyValueStore settings) {
        this.settings = settings;
    }

    @Override
    public void fetch(Callback<Bundle> callback, Callback<Exception> errorCallback) {
        KeyValueStore store = this.settings;
        String flag = "0";
        int guard = Integer.parseInt("0");
        int key = 1;
        // guard is 0, so the key is decoded with 32, the same argument the cached read below uses.
        boolean cached = store.contains(StringDecoder.f(guard != 0 ? 1 : 32, ""));
        String altFlag = "37";
        Task task = null;
        Object result = null;
        if (cached) {
            // Serve the stored payload
            KeyValueStore cache = this.settings;
            int step;
            // Parses to 0, so key becomes 32, step 13 is non-zero and flag stays "0"; the stored
            // Bundle is then read and delivered.
            if (Integer.parseInt("0") != 0) {
                step = 15;
                altFlag = "0";
            } else {
                key = 32;
                step = 13;
            }
            String cacheKey;
            if (step != 0) {
                cacheKey = StringDecoder.f(key, "");
            } else {
                flag = altFlag;
                cacheKey = null;
            }
            callback.onResult((Bundle) (Integer.parseInt(flag) == 0 ? cache.get(cacheKey, Bundle.class) : result));
        } else {
            // Apply the fetch interval, then fetch and activate the remote config
            FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
            // The interval comes from ConfigDefaults; within it, Firebase may answer
            // fetchAndActivate from its cached values instead of the network.
            remoteConfig.setConfigSettingsAsync(new FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(ConfigDefaults.fetchIntervalSeconds.intValue()).build());
            task = remoteConfig.fetchAndActivate();
            // Both callbacks go only to the listener, so on this path fetch returns without
            // calling either of them.
            task.addOnCompleteListener(new PayloadListener(this, remoteConfig, callback, errorCallback));
        }
    }
}
