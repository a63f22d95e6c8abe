/*
 * Handles a failure to set the local description on the connectivity check peer. It logs the
 * reason, reaching the connection through the create observer, set callback and checker chain, and
 * fails the connection with "Connectivity check failed".
 */
package gw.connection;

import app.call.CallLogger;

public final class LocalSdpSetFailTask implements Runnable {
  public final ReconnectSdpSetObserver owner;
  public final String reason;

  @Override
  public final void run() {
    ReconnectSdpSetObserver owner = this.owner;
    String reason = this.reason;
    CallLogger.warn(owner.createObserver.setCallback.connectivityChecker.connection.logPrefix() + "local sdp set is failed, " + reason);
    GwConnection.failConnection(owner.createObserver.setCallback.connectivityChecker.connection, "Connectivity check failed");
  }

  public LocalSdpSetFailTask(ReconnectSdpSetObserver owner, String reason) {
    this.owner = owner;
    this.reason = reason;
  }
}
