package signaling;

import com.calls.android.sdk.CallLogger;
import com.calls.android.sdk.sdp.SdpParams;
import com.calls.android.sdk.signaling.gateway.GwConnectRunnable;
import gw.connection.GwConnection;

import java.util.List;

public final class OpenGatewayRunnable implements Runnable {
    public final SignalingManager manager;
    public final SdpParams httpConfig;
    public final boolean useSecure;
    public final List servers;
    public final boolean useCompression;

    public OpenGatewayRunnable(SignalingManager signalingManager, SdpParams params, boolean secure, List list, boolean compress) {
        manager = signalingManager;
        httpConfig = params;
        useSecure = secure;
        servers = list;
        useCompression = compress;
    }

    @Override
    public final void run() {
        if (manager.gateway != null) {
            CallLogger.error("Signaling: openGWConnection: gateway connection already exists");
        } else {
            GwConnection connection = new GwConnection(manager.executor);
            manager.gateway = connection;
            connection.host = manager;
            connection.params = httpConfig;
            connection.executor.execute(new GwConnectRunnable(connection, useSecure, useCompression, servers));
        }
    }
}
