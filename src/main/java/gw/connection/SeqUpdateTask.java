package gw.connection;

import c.i.a.d.signaling.AckMessage;

/**
 * Acknowledges the latest received sequence number if it has not been acknowledged yet.
 */
public final class SeqUpdateTask implements Runnable {
  public final GwConnection owner;

  @Override
  public final void run() {
    GwConnection owner = this.owner;
    int remoteSeq = owner.remoteSeq;
    // Sends nothing unless a newer payload has arrived since the last ack, so the periodic timer
    // acks each sequence at most once.
    if (remoteSeq > owner.lastAck) {
      owner.lastAck = remoteSeq;
      owner.sendMessage(new AckMessage(remoteSeq), true);
    }
  }

  public SeqUpdateTask(GwConnection owner) {
    this.owner = owner;
  }
}
