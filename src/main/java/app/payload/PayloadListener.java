package app.payload;

import app.util.StringDecoder;
import com.app.client.common.util.function.Callback;
import com.app.core.model.data.Bundle;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/** Turns the activated remote config into the payload: each value is the JSON of the payload field its key names. */
public final class PayloadListener implements OnCompleteListener<Boolean> {
    public final RemoteConfigFetcher owner;
    public final FirebaseRemoteConfig remoteConfig;
    public final Callback<Bundle> callback;
    public final Callback<Exception> errorCallback;

    public PayloadListener(RemoteConfigFetcher owner, FirebaseRemoteConfig remoteConfig, Callback<Bundle> callback, Callback<Exception> errorCallback) {
        this.owner = owner;
        this.remoteConfig = remoteConfig;
        this.callback = callback;
        this.errorCallback = errorCallback;
    }

    @Override
    public void onComplete(Task<Boolean> task) {
        if (!task.isSuccessful()) {
            errorCallback.onResult(task.getException());
            return;
        }
        Bundle payload;
        try {
            JsonObject json = new JsonObject();
            for (String key : remoteConfig.getKeysByPrefix("")) {
                json.add(key, JsonParser.parseString(remoteConfig.getString(key)));
            }
            payload = new Gson().fromJson(json, Bundle.class);
        } catch (RuntimeException e) {
            errorCallback.onResult(e);
            return;
        }
        owner.settings.put(StringDecoder.f(32, ""), payload);
        callback.onResult(payload);
    }
}
