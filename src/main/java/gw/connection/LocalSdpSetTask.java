/*
 * Runs once the local description is set on the check peer. It queues a ConfirmPcCommand that
 * carries the peer id from the gateway's CreatePcCommand and the description text. The command
 * goes out through enqueueRequest, the same path the connection's other outgoing requests use.
 */
package gw.connection;

import app.call.CallLogger;
import c.i.a.d.signaling.ConfirmPcCommand;
import org.webrtc.SessionDescription;

public final class LocalSdpSetTask implements Runnable {
  public final ReconnectSdpSetObserver owner;
  public final String peerId;
  public final SessionDescription sdp;

  @Override
  public final void run() {
    ReconnectSdpSetObserver owner = this.owner;
    String peerId = this.peerId;
    SessionDescription sdp = this.sdp;
    CallLogger.info(owner.createObserver.setCallback.connectivityChecker.connection.logPrefix() + "local sdp is set");
    owner.createObserver.setCallback.connectivityChecker.connection.enqueueRequest(new ConfirmPcCommand(peerId, sdp.description));
  }

  public LocalSdpSetTask(ReconnectSdpSetObserver owner, String peerId, SessionDescription sdp) {
    this.owner = owner;
    this.peerId = peerId;
    this.sdp = sdp;
  }
}
