/*
 * Runs once the local session description for the connectivity check peer has been created. It
 * logs the description and sets it as the check peer's local description. The
 * ReconnectSdpSetObserver receives both the peer id and the description, so LocalSdpSetTask can
 * later send the description text to the gateway.
 */
package gw.connection;

import app.call.CallLogger;
import org.webrtc.SessionDescription;

public final class LocalSdpCreatedTask implements Runnable {
  public final ReconnectSdpCreateObserver owner;
  public final SessionDescription sdp;
  public final String peerId;

  @Override
  public final void run() {
    ReconnectSdpCreateObserver owner = this.owner;
    SessionDescription sdp = this.sdp;
    String peerId = this.peerId;
    CallLogger.info(owner.setCallback.connectivityChecker.connection.logPrefix() + "local sdp is created:");
    CallLogger.verbose(sdp.description);
    owner.setCallback.connectivityChecker.checkPeer.setLocalDescription(sdp, new ReconnectSdpSetObserver(owner, peerId, sdp));
  }

  public LocalSdpCreatedTask(ReconnectSdpCreateObserver owner, SessionDescription sdp, String peerId) {
    this.owner = owner;
    this.sdp = sdp;
    this.peerId = peerId;
  }
}
