/*
 * Queues a PingCommand on the connection each time it runs, through enqueueRequest like other
 * outgoing commands.
 */
package gw.connection;

import c.i.a.d.signaling.PingCommand;
import java.util.Objects;

public final class PingTask implements Runnable {
  public final GwConnection owner;

  @Override
  public final void run() {
    GwConnection owner = this.owner;
    Objects.requireNonNull(owner);
    owner.enqueueRequest(new PingCommand());
  }

  public PingTask(GwConnection owner) {
    this.owner = owner;
  }
}
