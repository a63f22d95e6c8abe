/*
 * Handles a closed gateway transport for a GwConnection. It drops the transport and the ready
 * flag, then either tears the connection down through its SignalingManager listener or starts a
 * reconnect through the connection's GwReconnector. Teardown is chosen when there is no socket
 * client or no reconnector, when the state is already DISCONNECTING or RECONNECTING, or when the
 * socket client lists no servers. Otherwise the state moves to RECONNECTING, the listener is told
 * on the Scheduler executor, and the reconnector opens a new transport.
 */
package gw.connection;

import app.call.sdp.SocketClient;
import app.call.CallLogger;
import signaling.ConnectionState;
import signaling.NotifyReconnectingRunnable;
import signaling.SignalingHost;
import signaling.SignalingManager;
import com.calls.android.sdk.signaling.transport.Transport;
import app.client.sdk.call.util.Scheduler;
import app.common.log.util.CallLog;
import java.util.Objects;

public final class CloseHandlerTask implements Runnable {
  public final GwConnection owner;
  public final Transport transport;
  public final String reason;

  @Override
  public final void run() {
    GwConnection owner = this.owner;
    Transport transport = this.transport;
    String reason = this.reason;
    CallLogger.trace(owner.logPrefix() + "onClose: " + transport);
    // Cleared before any branch so nothing goes out on the closed transport; MessageHandlerTask
    // sets ready again when a LastRx message arrives.
    owner.transport = null;
    owner.ready = false;
    SocketClient config = owner.socketClient;
    // With no listener attached, the close only clears the two fields above and leaves the state
    // unchanged.
    if (config == null || owner.reconnector == null) {
      if (owner.listener != null) {
        owner.releaseResources();
        ((SignalingManager) owner.listener).disconnect(owner, reason);
        return;
      }
      return;
    } else if (owner.state == ConnectionState.DISCONNECTING ||
        owner.state == ConnectionState.RECONNECTING ||
        config.servers.isEmpty()) {
      if (owner.listener != null) {
        owner.releaseResources();
        ((SignalingManager) owner.listener).disconnect(owner, reason);
        return;
      }
      return;
    } else {
      owner.state = ConnectionState.RECONNECTING;
      CallLog.logTo(owner, new StringBuilder(), "onClose: start reconnecting");
      SignalingHost host = owner.listener;
      if (host != null) {
        SignalingManager manager = (SignalingManager) host;
        Scheduler.getInstance().executor.execute(new NotifyReconnectingRunnable(manager));
      }
      GwReconnector reconnector = owner.reconnector;
      boolean useHuawei = owner.useHuawei;
      // The client name and useHuawei were stored by OpenConnectionTask; copying them onto the
      // reconnector makes buildRequest rebuild the same query as the first connect.
      String clientType = owner.useZclient ? "zclient" : "voxmobile";
      Objects.requireNonNull(reconnector);
      CallLogger.debug("GWReconnector: start");
      reconnector.owner = owner;
      reconnector.useHuawei = useHuawei;
      reconnector.clientType = clientType;
      reconnector.startTransport(reconnector.buildRequest());
      return;
    }
  }

  public CloseHandlerTask(GwConnection owner, Transport transport, String reason) {
    this.owner = owner;
    this.transport = transport;
    this.reason = reason;
  }
}
