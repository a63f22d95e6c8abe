/*
 * Supplies a Firebase Cloud Messaging token, from the key-value store when present or else from
 * FirebaseMessaging.
 */
package app.messaging.token;

import app.callback.Callback;

import com.google.firebase.messaging.FirebaseMessaging;

import app.util.StringDecoder;
import storage.KeyValueStore;

public class FcmTokenProvider implements TokenProvider {
    public final KeyValueStore store;

    public FcmTokenProvider(KeyValueStore preferences) {
        this.store = preferences;
    }

    @Override
    public void fetchToken(Callback<String> successCallback, Callback<Exception> errorCallback) {
        KeyValueStore store;
        String key;
        String token;
        // When the entry exists the reply comes synchronously on this thread and Firebase is not
        // asked.
        if (this.store.contains(StringDecoder.decode(47, ""))) {
            store = this.store;
            key = StringDecoder.decode(6, "");
            token = store.get(key, String.class);
            successCallback.onResult(token);
            return;
        }
        // Otherwise the token arrives later through TokenCallbackAdapter; this method doesn't
        // write it to the store.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new TokenCallbackAdapter(errorCallback, successCallback));
    }
}
