/*
 * Processes one raw text message from the gateway transport. Payload messages record the received
 * sequence and arm a periodic SeqUpdateTask ack timer. While the state is CONNECTING, a payload
 * drives connection setup; otherwise it is decoded into a command and dispatched to the
 * SignalingManager on the Scheduler executor. Control messages cover the rest: LastRx starts the
 * connectivity check peer or, after a reconnect, trims and resends the send queue; Id creates the
 * GwReconnector; Ack trims confirmed messages; Close and Error close the connection. Unparsable
 * JSON is logged and dropped.
 */
package gw.connection;

import app.call.CallLogger;
import c.i.a.d.signaling.AckMessage;
import c.i.a.d.signaling.CallCommand;
import c.i.a.d.signaling.CallEvent;
import c.i.a.d.signaling.CloseMessage;
import c.i.a.d.signaling.ConnectionCommand;
import c.i.a.d.signaling.ConnectionFailedCommand;
import c.i.a.d.signaling.ConnectionSuccessfulCommand;
import c.i.a.d.signaling.CreateConnectionCommand;
import c.i.a.d.signaling.CreatePcCommand;
import c.i.a.d.signaling.DestroyPcCommand;
import c.i.a.d.signaling.ErrorMessage;
import c.i.a.d.signaling.IdMessage;
import c.i.a.d.signaling.LastRxMessage;
import c.i.a.d.signaling.LoginCommand;
import c.i.a.d.signaling.LoginSuccessfulCommand;
import c.i.a.d.signaling.PayloadMessage;
import c.i.a.d.signaling.PendingRequestImpl;
import c.i.a.d.signaling.PushCommand;
import c.i.a.d.signaling.RefreshOauthTokenSuccessfulCommand;
import c.i.a.d.signaling.WireMessage;
import app.call.sdp.PeerSession;
import app.call.sdp.SocketClient;
import signaling.ConnectionState;
import signaling.DispatchMessageRunnable;
import signaling.NotifyReconnectedRunnable;
import signaling.SignalingHost;
import signaling.SignalingManager;
import app.client.sdk.call.util.Scheduler;
import app.common.log.util.CallLog;
import com.google.gson.JsonParseException;
import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.MediaConstraints;
import org.webrtc.PeerConnection;
import org.webrtc.SessionDescription;

public final class MessageHandlerTask implements Runnable {
  public final GwConnection owner;
  public final String message;

  @Override
  public final void run() {
    GwConnection owner = this.owner;
    String message = this.message;
    Objects.requireNonNull(owner);
    ConnectionState connecting = ConnectionState.CONNECTING;
    WireMessage wireMessage;
    try {
      // The raw text is first read as a WireMessage, and its concrete subtype picks the branch
      // below; a parse failure drops the message without changing any state.
      wireMessage = owner.gson.fromJson(message, WireMessage.class);
    } catch (JsonParseException e) {
      CallLogger.warn(owner.logPrefix() + "onMessage: failed to parse message: " + e.getMessage());
      return;
    }
    if (wireMessage instanceof PayloadMessage) {
      PayloadMessage payloadMessage = (PayloadMessage) wireMessage;
      int seq = payloadMessage.sequence;
      // remoteSeq is updated before the payload is parsed, so a payload that later fails to parse
      // is still counted and acknowledged.
      owner.remoteSeq = seq;
      // The ack timer is re-armed on the first payload and whenever 50 payloads have arrived since
      // the last ack. With lastAck 0 and seq 1 the gap is 1, so acks start after 5000 ms and then
      // repeat every 5000 ms. With lastAck 10 and seq 60 the gap is 50, so the ack goes out at
      // once.
      if (seq == 1 || seq - owner.lastAck == 50) {
        // The old timer is cancelled without interruption, so the fresh schedule replaces it
        // instead of running beside it.
        ScheduledFuture oldTimer = owner.ackTimer;
        if (oldTimer != null) {
          oldTimer.cancel(false);
          owner.ackTimer = null;
        }
        int initialDelay = owner.remoteSeq - owner.lastAck == 50 ? 0 : 5000;
        owner.ackTimer = owner.executor.scheduleAtFixedRate(new SeqUpdateTask(owner), initialDelay, 5000, TimeUnit.MILLISECONDS);
      }
      String payload;
      try {
        // The payload object is pulled out of the raw text again with org.json so it can be
        // decoded as a more specific type.
        payload = new JSONObject(message).getJSONObject("payload").toString();
      } catch (JSONException e) {
        CallLogger.warn(owner.logPrefix() + "onMessage: failed to parse message payload " + e.getMessage());
        return;
      }
      // While CONNECTING, every payload is read as a connection setup command; once setup is done,
      // payloads take the else branch.
      if (owner.state == connecting) {
        ConnectionCommand connectionCommand;
        try {
          connectionCommand = owner.gson.fromJson(payload, ConnectionCommand.class);
        } catch (JsonParseException e) {
          CallLogger.warn(owner.logPrefix() + "onMessage: failed to parse connection message");
          return;
        }
        CallLogger.verbose(owner.logPrefix() + "onMessage: " + message);
        if (owner.state == connecting) {
          // useZclient comes from OpenConnectionTask. Only then is a connectivity check peer in use.
          if (owner.useZclient) {
            GwConnection.ConnectivityChecker checker = owner.connectivityChecker;
            Objects.requireNonNull(checker);
            // These instanceof checks are separate ifs, not a chain, so each one tests the same
            // decoded command on its own.
            if (connectionCommand instanceof CreatePcCommand) {
              CallEvent event = connectionCommand;
              // The first parameter is used as the peer id and travels through the SDP callbacks
              // to the final ConfirmPcCommand; the second parameter is the offer text.
              String firstParam = event.getFirstParam();
              PeerSession peer = checker.checkPeer;
              String sdpText = (String) event.params.get(1);
              // ReconnectSdpSetCallback keeps the checker and the peer id for the
              // remote-description result.
              peer.setRemoteDescription(new SessionDescription(SessionDescription.Type.OFFER, sdpText), new ReconnectSdpSetCallback(checker, firstParam));
            }
            if (connectionCommand instanceof ConnectionFailedCommand) {
              GwConnection.failConnection(checker.connection, "handleConnectMessage: Connectivity check failed");
            }
            if (connectionCommand instanceof ConnectionSuccessfulCommand) {
              CallLog.logTo(checker.connection, new StringBuilder(), "handleConnectMessage: Connectivity check is successful");
              // Success is only recorded here; the connection is established later, when a
              // DestroyPcCommand tears the check peer down.
              checker.succeeded = true;
            }
            if (connectionCommand instanceof DestroyPcCommand) {
              // Cancelling the 30 s ServerNotReadyTask first keeps it from failing a connection
              // whose check has already ended.
              ScheduledFuture checkFuture = checker.checkFuture;
              if (checkFuture != null) {
                checkFuture.cancel(true);
                checker.checkFuture = null;
              }
              PeerSession peer = checker.checkPeer;
              if (peer != null) {
                peer.close();
                checker.checkPeer = null;
              }
              // If no ConnectionSuccessfulCommand came before it, a DestroyPcCommand ends the
              // check without establishing the connection.
              if (checker.succeeded) {
                checker.connection.onEstablished();
              }
            }
          } else if (connectionCommand instanceof CreateConnectionCommand) {
            // Without the connectivity check, a CreateConnectionCommand alone marks the connection
            // as established.
            owner.onEstablished();
          }
        }
      } else if (payloadMessage.payload != null && owner.listener != null) {
        // The payload type is not tagged, so each known type is tried in turn.
        CallEvent event;
        // The first type Gson accepts wins, so this order decides how a payload that fits several
        // types is read; if all five fail, event is null.
        try {
          event = owner.gson.fromJson(payload, CallCommand.class);
        } catch (JsonParseException e9) {
          try {
            event = owner.gson.fromJson(payload, LoginCommand.class);
          } catch (JsonParseException e10) {
            try {
              event = owner.gson.fromJson(payload, PushCommand.class);
            } catch (JsonParseException e11) {
              try {
                event = owner.gson.fromJson(payload, ConnectionCommand.class);
              } catch (JsonParseException e12) {
                try {
                  event = owner.gson.fromJson(payload, PendingRequestImpl.class);
                } catch (JsonParseException e13) {
                  CallLogger.warn(CallLog.startBuilder("Signaling: onMessage: failed to parse ", payload).append(e13.getMessage()).toString());
                  event = null;
                }
              }
            }
          }
        }
        if (event != null) {
          // Login and token refresh results are logged with their sequence number instead of the
          // full message text.
          if (event instanceof LoginSuccessfulCommand) {
            StringBuilder builder = new StringBuilder();
            CallLog.logPrefixTo(owner, builder, "onMessage: loginSuccessful, seq: ");
            CallLog.logSeq(builder, payloadMessage.sequence);
          } else if (event instanceof RefreshOauthTokenSuccessfulCommand) {
            StringBuilder builder = new StringBuilder();
            CallLog.logPrefixTo(owner, builder, "onMessage: refreshOauthTokenSuccessful, seq: ");
            CallLog.logSeq(builder, payloadMessage.sequence);
          } else {
            CallLogger.verbose(owner.logPrefix() + "onMessage: " + message);
          }
        }
        SignalingManager manager = (SignalingManager) owner.listener;
        Objects.requireNonNull(manager);
        // The command is handed to the SignalingManager as a separate task on the shared Scheduler
        // executor.
        Scheduler.getInstance().executor.execute(new DispatchMessageRunnable(manager, event));
      } else {
        // Reached when the payload field is null or no listener is attached; the sequence and the
        // ack timer were still updated above.
        CallLogger.warn(owner.logPrefix() + "onMessage: invalid message payload");
      }
    } else {
      CallLogger.debug(owner.logPrefix() + "onMessage: " + message);
      if (wireMessage instanceof LastRxMessage) {
        LastRxMessage lastRxMessage = (LastRxMessage) wireMessage;
        int remoteSeq = owner.remoteSeq;
        // A LastRx from the gateway is answered with this side's own last received sequence, so
        // each end learns where the other stopped.
        owner.sendMessage(new LastRxMessage(remoteSeq), true);
        int lastRx = owner.remoteLastRx = lastRxMessage.sequence;
        // The connectivity check starts only while CONNECTING, only on the zclient path, and only
        // when the gateway reports it has received nothing (lastRx 0).
        if (owner.state == connecting && lastRx == 0 && owner.useZclient) {
          GwConnection.ConnectivityChecker checker = owner.new ConnectivityChecker();
          owner.connectivityChecker = checker;
          // ServerNotReadyTask fails the connection unless a DestroyPcCommand cancels it within
          // 30000 ms.
          checker.checkFuture = owner.executor.schedule(new ServerNotReadyTask(checker), 30000, TimeUnit.MILLISECONDS);
          ArrayList<PeerConnection.IceServer> iceServers = new ArrayList<>();
          // The check peer gets an empty ICE server list, TCP candidates disabled, balanced
          // bundling, negotiated RTCP mux, continual gathering and ECDSA certificates.
          PeerConnection.RTCConfiguration configuration = new PeerConnection.RTCConfiguration(iceServers);
          configuration.tcpCandidatePolicy = PeerConnection.TcpCandidatePolicy.DISABLED;
          configuration.bundlePolicy = PeerConnection.BundlePolicy.BALANCED;
          configuration.rtcpMuxPolicy = PeerConnection.RtcpMuxPolicy.NEGOTIATE;
          configuration.continualGatheringPolicy = PeerConnection.ContinualGatheringPolicy.GATHER_CONTINUALLY;
          configuration.keyType = PeerConnection.KeyType.ECDSA;
          SocketClient socketClient = checker.connection.socketClient;
          PeerSession peer = new PeerSession(socketClient, configuration, null, "__default");
          checker.checkPeer = peer;
          MediaConstraints constraints = new MediaConstraints();
          CallLog.addConstraint("googEchoCancellation", "true", constraints.mandatory);
          CallLog.addConstraint("googAutoGainControl", "true", constraints.mandatory);
          CallLog.addConstraint("googHighpassFilter", "true", constraints.mandatory);
          constraints.mandatory.add(new MediaConstraints.KeyValuePair("googNoiseSuppression", "true"));
          CallLog.logPeerState(peer, new StringBuilder(), "initPeerConnection");
          peer.audioConstraints.enabled = true;
          if (peer.socketClient.highBitrate) {
            peer.peerConnection.setBitrate(null, null, 3500000);
          } else {
            peer.peerConnection.setBitrate(null, null, 2000000);
          }
          checker.checkPeer.start();
        }
        // A LastRx after a reconnect confirms the session has resumed. The state returns to
        // CONNECTED, confirmed messages are dropped and unconfirmed ones are resent, all before
        // the listener is told.
        if (owner.state == ConnectionState.RECONNECTING) {
          owner.state = ConnectionState.CONNECTED;
          int keepRemoving = 1;
          // The first loop removes queued messages up to and including remoteLastRx from the head.
          // It stops at the first message above remoteLastRx, or right after removing the one
          // equal to it. Example: queue 3,4,5,6 with remoteLastRx 4 removes 3 and 4, then stops.
          do {
            PayloadMessage queued = owner.sendQueue.peek();
            if (queued == null) {
              break;
            }
            if (queued.sequence > owner.remoteLastRx) {
              CallLog.logTo(owner, new StringBuilder(), "handleLastRxMessage: all messages are unconfirmed, resend them");
              keepRemoving = 0;
            }
            if (queued.sequence <= owner.remoteLastRx) {
              owner.sendQueue.remove(queued);
              StringBuilder builder = new StringBuilder();
              CallLog.logPrefixTo(owner, builder, "handleLastRxMessage: removed message with seq ");
              CallLog.logSeq(builder.append(queued.sequence).append(" from messageQueue, mRemoteLastRx: "), owner.remoteLastRx);
            }
            if (queued.sequence == owner.remoteLastRx) {
              CallLog.logTo(owner, new StringBuilder(), "handleLastRxMessage: removed all confirmed messages from queue");
              keepRemoving = 0;
            }
          } while (keepRemoving != 0);
          ArrayList resend = new ArrayList();
          int keepResending;
          // The second loop resends each remaining message above remoteLastRx in queue order and
          // collects it. When the queue runs dry the collected messages are put back, so they stay
          // queued until an ack confirms them. Continuing the example, 5 and 6 are resent and
          // re-added.
          do {
            PayloadMessage queued = owner.sendQueue.poll();
            if (queued == null) {
              owner.sendQueue.addAll(resend);
              break;
            }
            if (queued.sequence > owner.remoteLastRx) {
              owner.sendMessage(queued, false);
              resend.add(queued);
              StringBuilder builder = new StringBuilder();
              CallLog.logPrefixTo(owner, builder, "handleLastRxMessage: resending message with seq ");
              CallLog.logSeq(builder.append(queued.sequence).append(", mRemoteLastRx: "), owner.remoteLastRx);
              keepResending = 1;
            } else {
              if (!resend.isEmpty()) {
                owner.sendQueue.addAll(resend);
              }
              keepResending = 0;
            }
          } while (keepResending != 0);
          resend.clear();
          SignalingHost host = owner.listener;
          if (host != null) {
            SignalingManager manager = (SignalingManager) host;
            Scheduler.getInstance().executor.execute(new NotifyReconnectedRunnable(manager));
          }
        }
        // ready is set for every LastRx, in any state, after the queue has been brought up to
        // date.
        owner.ready = true;
      } else if (wireMessage instanceof IdMessage) {
        IdMessage idMessage = (IdMessage) wireMessage;
        String endpoint = owner.transport.getEndpoint();
        // Only the first Id message with a known endpoint creates the reconnector; later ones keep
        // the existing reconnector and its id.
        if (endpoint != null && owner.reconnector == null) {
          Objects.requireNonNull(idMessage);
          // The reconnector shares the connection's executor, so its transport callbacks run as
          // tasks there.
          owner.reconnector = new GwReconnector(idMessage.id, endpoint, owner.executor);
        }
      } else if (wireMessage instanceof AckMessage) {
        AckMessage ack = (AckMessage) wireMessage;
        ScheduledFuture connectTimeoutFuture = owner.connectTimeout;
        // While a connect timeout is pending, an ack cancels the timeout and closes the current
        // transport instead of trimming the queue.
        if (connectTimeoutFuture != null && owner.transport != null) {
          connectTimeoutFuture.cancel(true);
          owner.connectTimeout = null;
          owner.transport.close();
        } else {
          // Otherwise the ack's sequence becomes remoteLastRx and queued messages at or below it
          // are removed from the head. Example: queue 7,8,9 with ack 8 removes 7 and 8 and keeps
          // 9.
          owner.remoteLastRx = ack.sequence;
          boolean keepRemoving = true;
          do {
            PayloadMessage queued = owner.sendQueue.peek();
            if (queued == null || queued.sequence > owner.remoteLastRx) {
              CallLog.logTo(owner, new StringBuilder(), "handleAckMessage: all confirmed messages are removed from queue");
              keepRemoving = false;
            } else {
              owner.sendQueue.remove(queued);
              StringBuilder builder = new StringBuilder();
              CallLog.logPrefixTo(owner, builder, "handleAckMessage: removed message with seq: ");
              CallLog.logSeq(builder, queued.sequence);
            }
          } while (keepRemoving);
        }
      } else if (wireMessage instanceof CloseMessage) {
        int seq = ((CloseMessage) wireMessage).sequence;
        // The close is acknowledged with its own sequence before closeConnection runs.
        owner.sendMessage(new AckMessage(seq), true);
        owner.closeConnection(true);
      } else if (wireMessage instanceof ErrorMessage) {
        // An error message closes the connection the same way, but without an ack.
        owner.closeConnection(true);
      }
    }
  }

  public MessageHandlerTask(GwConnection owner, String message) {
    this.owner = owner;
    this.message = message;
  }
}
