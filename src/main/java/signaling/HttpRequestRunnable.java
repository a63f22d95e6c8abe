/*
 * Starts an asynchronous OkHttp call for a prepared request on the manager's shared client. The
 * caller's callback receives the response or the failure. If the manager has no client, nothing is
 * sent and only an error is logged.
 */
package signaling;

import app.call.CallLogger;

import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class HttpRequestRunnable implements Runnable {
    public final SignalingManager manager;
    public final Request request;
    public final Callback callback;

    public HttpRequestRunnable(SignalingManager signalingManager, Request httpRequest, Callback requestCallback) {
        manager = signalingManager;
        request = httpRequest;
        callback = requestCallback;
    }

    @Override
    public final void run() {
        OkHttpClient client = manager.httpClient;
        if (client != null) {
            // enqueue returns at once, and OkHttp invokes the callback later on its own dispatcher
            // threads.
            client.newCall(request).enqueue(callback);
        } else {
            CallLogger.error("Signaling: makeHttpRequest: not able to make request");
        }
    }
}
