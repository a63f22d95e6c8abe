/*
 * Holds a client's calls by id, per-call ICE servers, and the defaults new calls read; Call.start,
 * for one, takes stunServers from here. On a drop, setConnected drains the listener list, so a
 * listener must be added again to hear the next drop.
 */
package app.call;

import app.call.sdp.Call;
import app.call.sdp.SocketClient;
import app.client.sdk.api.CallRequestPolicy;
import app.client.sdk.call.events.CallEventQueue;
import app.client.sdk.media.VideoCodec;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.webrtc.PeerConnection;

/**
 * The client's calls by id, and the defaults new calls take (set at login).
 */
public class CallManager {
    public interface CallManagerListener {
        void onEvent();
    }

    public interface RequestHandler {
        void request();
    }

    public final Client client;
    public final SocketClient socketClient;
    /**
     * Concurrent, since each call removes its own entry when it ends.
     */
    public final Map<String, Call> calls = new ConcurrentHashMap<>();
    public final Map<String, List<PeerConnection.IceServer>> callIceServers = new ConcurrentHashMap<>();
    public final CallEventQueue callEventQueue = new CallEventQueue();
    public final CopyOnWriteArrayList<CallManagerListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * May stay null; Call.start then begins from an empty server list.
     */
    public ArrayList<PeerConnection.IceServer> stunServers;
    public ArrayList<PeerConnection.IceServer> turnServers;
    public VideoCodec videoCodec = VideoCodec.VP8;
    public boolean enableAudio = true;
    public boolean enableVideo = true;
    public boolean enableDataChannel = true;
    public CallRequestPolicy requestPolicy = CallRequestPolicy.REQUEST_ON_CALL_START;
    public int requestTimeout = 5000;
    public RequestHandler requestHandler;
    public boolean connected;

    public CallManager(Client client, SocketClient socketClient) {
        this.client = client;
        this.socketClient = socketClient;
    }

    // Listeners wait for the connection to end; each is told once.
    public void addListener(CallManagerListener listener) {
        listeners.add(listener);
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
        if (!connected) {
            // The copy-on-write list iterates a snapshot, so removing during the loop is allowed,
            // and a listener added meanwhile waits for the next drop.
            for (CallManagerListener listener : listeners) {
                listeners.remove(listener);
                listener.onEvent();
            }
        }
    }
}
