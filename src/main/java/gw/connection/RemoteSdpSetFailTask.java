/*
 * Handles a failure to apply the gateway's offer as the check peer's remote description: it logs
 * the reason and fails the connection with "Connectivity check failed".
 */
package gw.connection;

import app.call.CallLogger;

public final class RemoteSdpSetFailTask implements Runnable {
  public final ReconnectSdpSetCallback owner;
  public final String reason;

  @Override
  public final void run() {
    ReconnectSdpSetCallback owner = this.owner;
    String reason = this.reason;
    CallLogger.warn(owner.connectivityChecker.connection.logPrefix() + "remote sdp set is failed, " + reason);
    GwConnection.failConnection(owner.connectivityChecker.connection, "Connectivity check failed");
  }

  public RemoteSdpSetFailTask(ReconnectSdpSetCallback owner, String reason) {
    this.owner = owner;
    this.reason = reason;
  }
}
