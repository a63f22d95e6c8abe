/*
 * Creates the gateway signaling connection when none exists yet. It installs a new GwConnection on
 * the manager and makes the manager its listener. It hands over the socket client with the server
 * list. It then queues an OpenConnectionTask carrying the two boolean flags on the connection's
 * executor.
 */
package signaling;

import app.call.CallLogger;
import app.call.sdp.SocketClient;
import gw.connection.GwConnection;
import gw.connection.OpenConnectionTask;

import java.util.List;

public final class OpenGatewayRunnable implements Runnable {
    public final SignalingManager manager;
    public final SocketClient socketClient;
    public final boolean useZclient;
    public final List servers;
    public final boolean useHuawei;

    public OpenGatewayRunnable(SignalingManager signalingManager, SocketClient client, boolean zclient, List list, boolean huawei) {
        manager = signalingManager;
        socketClient = client;
        useZclient = zclient;
        servers = list;
        useHuawei = huawei;
    }

    @Override
    public final void run() {
        // Only one gateway may exist at a time: an open while one is set logs an error and changes
        // nothing, so the old gateway must first be cleared, as CloseAndNotifyRunnable does.
        if (manager.gateway != null) {
            CallLogger.error("Signaling: openGWConnection: gateway connection already exists");
        } else {
            GwConnection connection = new GwConnection(manager.executor);
            manager.gateway = connection;
            connection.listener = manager;
            connection.socketClient = socketClient;
            socketClient.servers = servers;
            // The open work is queued rather than run here; the gateway field, listener and socket
            // client are all set before it is submitted.
            connection.executor.execute(new OpenConnectionTask(connection, useZclient, useHuawei, servers));
        }
    }
}
