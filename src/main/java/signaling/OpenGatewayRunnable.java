package signaling;

import app.call.CallLogger;
import app.call.sdp.SocketClient;
import gw.connection.GwConnection;
import gw.connection.OpenConnectionTask;

import java.util.List;

public final class OpenGatewayRunnable implements Runnable {
    public final SignalingManager manager;
    public final SocketClient httpConfig;
    public final boolean useSecure;
    public final List servers;
    public final boolean useCompression;

    public OpenGatewayRunnable(SignalingManager signalingManager, SocketClient params, boolean secure, List list, boolean compress) {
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
            connection.listener = manager;
            connection.socketClient = httpConfig;
            httpConfig.servers = servers;
            connection.executor.execute(new OpenConnectionTask(connection, useSecure, useCompression, servers));
        }
    }
}
