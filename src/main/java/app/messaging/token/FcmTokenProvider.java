package app.messaging.token;

import app.callback.Callback;
import app.screen.content.TitleUpdater;
import c.g.a.d.m.i_2;
import c.g.a.d.m.j_2;
import c.g.d.a0.o;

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
        String obj;
        if (this.store.contains(StringDecoder.decode(47, ""))) {
            store = this.store;
            key = StringDecoder.decode(6, "");
            obj = (String) store.get(key, String.class);
            ((TitleUpdater) successCallback).accept(obj);
            return;
        }
        FirebaseMessaging firebaseMessaging = FirebaseMessaging.c();
        c.g.d.v.a.a_2 iid = firebaseMessaging.b;
        i_2 task;
        if (iid != null) {
            task = iid.a();
        } else {
            // No instance id available: resolve the token on the messaging executor
            j_2 taskSource = new j_2<>();
            firebaseMessaging.h.execute(new o(firebaseMessaging, taskSource));
            task = taskSource.a;
        }
        task.b(new TokenCallbackAdapter(errorCallback, successCallback));
    }
}
