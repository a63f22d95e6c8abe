/*
 * Runs when a connect timeout expires: closes the connection's current transport, if any, and
 * clears connectTimeout so a later AckMessage no longer finds a timeout pending.
 */
package gw.connection;

import com.calls.android.sdk.signaling.transport.Transport;

public final class ConnectTimeoutTask implements Runnable {
  public final GwConnection owner;

  @Override
  public final void run() {
    GwConnection owner = this.owner;
    Transport transport = owner.transport;
    if (transport != null) {
      transport.close();
    }
    owner.connectTimeout = null;
  }

  public ConnectTimeoutTask(GwConnection owner) {
    this.owner = owner;
  }
}
