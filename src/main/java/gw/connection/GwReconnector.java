/*
 * Reconnects a gateway connection by opening a fresh WebSocket transport to the endpoint the first
 * transport used, passing the id the gateway sent. Each transport callback is forwarded to the
 * connection's executor as a task. CloseHandlerTask sets owner, useHuawei and clientType, then
 * calls buildRequest and startTransport. stop cancels any reconnect timer and closes the current
 * transport after detaching itself as its listener.
 */
package gw.connection;

import app.call.CallLogger;
import signaling.ReconnectCallback;
import com.calls.android.sdk.signaling.transport.Transport;
import com.calls.android.sdk.signaling.transport.TransportListener;
import com.calls.android.sdk.signaling.transport.WebSocketTransport;
import com.voximplant.sdk.Voximplant;
import okhttp3.Request;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;

/**
 * Opens a new gateway transport for a connection whose transport was closed.
 */
public class GwReconnector implements TransportListener {

  public ScheduledExecutorService executor;
  public String endpoint;
  public String id;
  /**
   * Incremented once per startTransport call.
   */
  public int attempts;
  public ReconnectCallback owner;
  public Transport transport;
  public boolean useHuawei;
  public String clientType;
  /**
   * Cancelled with interruption and cleared by stop.
   */
  public ScheduledFuture<?> reconnectTimer;

  /**
   * id is the one the gateway gave in its id message. owner, useHuawei and clientType must be set
   * before buildRequest is called, as CloseHandlerTask does.
   */
  public GwReconnector(String id, String endpoint, ScheduledExecutorService executor) {
    this.id = id;
    this.endpoint = endpoint;
    this.executor = executor;
  }

  @Override
  public void onTransportOpen(Transport transport) {
    // Callbacks are not handled on the calling thread; each one is posted to the executor given at
    // construction, which MessageHandlerTask supplies as the connection's own executor.
    executor.execute(new ReconnectOpenTask(this, transport));
  }

  @Override
  public void onTransportClosed(Transport transport, String reason) {
    executor.execute(new ReconnectCloseTask(this, transport));
  }

  // A message that comes before the transport is handed over is handled once it is, in order
  @Override
  public void onTransportMessage(Transport transport, String message) {
    executor.execute(() -> GwConnection.onEarlyMessage(owner, transport, message));
  }

  public final Request buildRequest() {
    String platform = "android";
    if (useHuawei) {
      platform = "huawei";
    }

    String clientVersion = "android-2.32.4";
    String subVersion = Voximplant.subVersion;
    // The sub-version is appended only when it is lower-case letters, a dash and three
    // dot-separated numbers of up to three digits each. For example, "x-1.2.3" adds "_x-1.2.3" to
    // the base version, while "x-1.2" leaves the base version unchanged.
    if (subVersion != null && subVersion.matches("^[a-z]+-(\\d{1,3}\\.){2}\\d{1,3}$")) {
      clientVersion += "_" + Voximplant.subVersion;
    }
    Request.Builder builder = new Request.Builder();
    // The query carries protocol version 5, the client name, the platform, the client version and
    // the gateway id from the IdMessage, in that order.
    StringBuilder url = new StringBuilder("wss://");
    url.append(endpoint)
        .append("/platform?version=5&referrer=platform&client=").append(clientType)
        .append("&video=true&client_platform=").append(platform)
        .append("&im_version=2&client_version=").append(clientVersion)
        .append("&id=").append(id);
    builder.url(url.toString());
    return builder.build();
  }

  public final void startTransport(Request request) {
    attempts += 1;
    WebSocketTransport webSocketTransport = new WebSocketTransport("gw");
    // Each attempt gets a new transport, and its listener is set before connect so the open,
    // message and close callbacks for that transport reach this reconnector.
    transport = webSocketTransport;
    webSocketTransport.listener = this;
    CallLogger.debug("GWReconnector: reconnect: created transport: " + transport + ", for: " + endpoint);
    transport.connect(request);
  }

  public void stop() {
    CallLogger.debug("GWReconnector: stop");
    ScheduledFuture<?> reconnectTimer = this.reconnectTimer;
    if (reconnectTimer != null) {
      reconnectTimer.cancel(true);
      this.reconnectTimer = null;
    }
    Transport transport = this.transport;
    if (transport != null) {
      // Detaching the listener first keeps this close from coming back through onTransportClosed
      // as a ReconnectCloseTask.
      transport.setListener(null);
      this.transport.close();
    }
  }
}
