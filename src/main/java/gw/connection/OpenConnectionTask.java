/*
 * Starts a gateway connection, but only from DISCONNECTED; any other state just logs a warning, so
 * opening a live connection again changes nothing. It moves the state to CONNECTING, records the
 * client flags and hands the server list to the GwConnector. It then builds the client name,
 * version and platform into a GwConnectTask and schedules it for repeated attempts.
 */
package gw.connection;

import app.call.CallLogger;
import signaling.ConnectionState;
import app.common.log.util.CallLog;
import com.voximplant.sdk.Voximplant;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class OpenConnectionTask implements Runnable {
  public final GwConnection owner;
  public final boolean useZclient;
  public final boolean useHuawei;
  public final List servers;

  @Override
  public final void run() {
    GwConnection owner = this.owner;
    boolean useZclient = this.useZclient;
    boolean useHuawei = this.useHuawei;
    List servers = this.servers;
    CallLog.logTo(owner, new StringBuilder(), "openConnection");
    if (owner.state != ConnectionState.DISCONNECTED) {
      CallLogger.warn(owner.logPrefix() + "connection is already opened.");
    } else {
      owner.state = ConnectionState.CONNECTING;
      // CloseHandlerTask reads the zclient and huawei flags back to rebuild the client name and
      // platform for a reconnect.
      owner.useZclient = useZclient;
      owner.useHuawei = useHuawei;
      GwConnector connector = owner.connector;
      String clientName = useZclient ? "zclient" : "voxmobile";
      // The servers are appended to the connector's host list; the entries already there are kept.
      connector.hosts.addAll(servers);
      // The listener is set before scheduling because the first attempt runs at once.
      connector.listener = owner;
      String clientVersion = "android-2.32.4";
      String subVersion = Voximplant.subVersion;
      // Uses the same version rule as GwReconnector.buildRequest, so a reconnect reports the same
      // client version as the first connect.
      if (subVersion != null && subVersion.matches("^[a-z]+-(\\d{1,3}\\.){2}\\d{1,3}$")) {
        clientVersion = clientVersion + "_" + Voximplant.subVersion;
      }
      String platform = "android";
      if (useHuawei) {
        platform = "huawei";
      }
      CallLogger.debug("GWConnector: start: version: " + clientVersion);
      // Besides being scheduled, the task is kept in the connector's pendingTask.
      GwConnectTask connectTask = (GwConnectTask) (connector.pendingTask = new GwConnectTask(connector, clientName, platform, clientVersion));
      // The first attempt runs at once. Each later one starts 3 s after the previous one ends,
      // until connectFuture is cancelled.
      connector.connectFuture = connector.executor.scheduleWithFixedDelay(connectTask, 0, 3000, TimeUnit.MILLISECONDS);
    }
  }

  public OpenConnectionTask(GwConnection owner, boolean useZclient, boolean useHuawei, List servers) {
    this.owner = owner;
    this.useZclient = useZclient;
    this.useHuawei = useHuawei;
    this.servers = servers;
  }
}
