/*
 * Fails the connection with "Server not ready" when the 30 s connectivity check timer from
 * MessageHandlerTask fires before a DestroyPcCommand cancels it.
 */
package gw.connection;

public final class ServerNotReadyTask implements Runnable {
  public final GwConnection.ConnectivityChecker owner;

  @Override
  public final void run() {
    GwConnection.failConnection(owner.connection, "Server not ready");
  }

  public ServerNotReadyTask(GwConnection.ConnectivityChecker owner) {
    this.owner = owner;
  }
}
