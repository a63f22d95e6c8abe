/*
 * Runs after the gateway's offer is set on the check peer. It queues a MuteLocalCommand with mute
 * off for that peer id, then asks the check peer to create an answer. The
 * ReconnectSdpCreateObserver carries the peer id on to the local-description steps.
 */
package gw.connection;

import app.call.CallLogger;
import c.i.a.d.signaling.MuteLocalCommand;

public final class RemoteSdpSetTask implements Runnable {
  public final ReconnectSdpSetCallback owner;
  public final String peerId;

  @Override
  public final void run() {
    ReconnectSdpSetCallback owner = this.owner;
    String peerId = this.peerId;
    CallLogger.info(owner.connectivityChecker.connection.logPrefix() + "remote sdp is set");
    owner.connectivityChecker.connection.enqueueRequest(new MuteLocalCommand(peerId, false));
    owner.connectivityChecker.checkPeer.createAnswer(new ReconnectSdpCreateObserver(owner, peerId), false, true);
  }

  public RemoteSdpSetTask(ReconnectSdpSetCallback owner, String peerId) {
    this.owner = owner;
    this.peerId = peerId;
  }
}
