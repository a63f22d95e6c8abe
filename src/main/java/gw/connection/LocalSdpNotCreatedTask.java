/*
 * Handles a failure to create the local description for the connectivity check peer. It logs the
 * reason and fails the whole connection with "Connectivity check failed", the same outcome as the
 * other check failure tasks.
 */
package gw.connection;

import app.call.CallLogger;

public final class LocalSdpNotCreatedTask implements Runnable {
  public final ReconnectSdpCreateObserver owner;
  public final String reason;

  @Override
  public final void run() {
    ReconnectSdpCreateObserver owner = this.owner;
    String reason = this.reason;
    CallLogger.warn(owner.setCallback.connectivityChecker.connection.logPrefix() + "local sdp is not created, " + reason);
    GwConnection.failConnection(owner.setCallback.connectivityChecker.connection, "Connectivity check failed");
  }

  public LocalSdpNotCreatedTask(ReconnectSdpCreateObserver owner, String reason) {
    this.owner = owner;
    this.reason = reason;
  }
}
