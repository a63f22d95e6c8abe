package signaling;

import com.calls.android.sdk.CallLogger;

import g.b0;
import g.c0;
import g.z;

public final class HttpRequestRunnable implements Runnable {
    public final SignalingManager manager;
    public final c0 request;
    public final g.i_2 callback;

    public HttpRequestRunnable(SignalingManager signalingManager, c0 httpRequest, g.i_2 requestCallback) {
        manager = signalingManager;
        request = httpRequest;
        callback = requestCallback;
    }

    @Override
    public final void run() {
        z client = manager.httpClient;
        if (client != null) {
            ((b0) client.a(request)).a(callback);
        } else {
            CallLogger.error("Signaling: makeHttpRequest: not able to make request");
        }
    }
}
