package app.messaging.token;

import app.callback.Callback;
import c.g.a.d.m.d_2;
import c.g.a.d.m.i_2;

public final class TokenCallbackAdapter implements d_2 {
    public final Callback errorCallback;
    public final Callback successCallback;

    public TokenCallbackAdapter(Callback callback, Callback successCallback) {
        this.errorCallback = callback;
        this.successCallback = successCallback;
    }

    @Override
    public final void a(i_2 task) {
        Callback errorCallback = this.errorCallback;
        Callback callback = this.successCallback;
        if (task.o()) {
            callback.onResult((String) task.k());
        } else {
            errorCallback.onResult(task.j());
        }
    }
}
