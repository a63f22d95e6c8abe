/*
 * Process-wide hub for signaling. It holds the gateway connection, the conference connections
 * keyed by call id, both listener lists and an HTTP client. Opening the gateway and conferences,
 * and sending messages, run on its single-thread scheduled executor. Disconnect teardown goes to
 * the shared Scheduler's executor instead.
 */
package signaling;

import com.calls.android.sdk.protocol.ProtocolMessage;
import signaling.conference.ConfConnection;
import gw.connection.GwConnection;
import app.client.sdk.call.util.Scheduler;

import okhttp3.OkHttpClient;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class SignalingManager implements SignalingHost {
    public static SignalingManager instance = null;
    /**
     * A single thread runs the tasks posted here one at a time, in submission order.
     */
    public final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    public final CopyOnWriteArrayList<SignalingListener> listeners = new CopyOnWriteArrayList<>();
    public final CopyOnWriteArrayList<MessageListener> messageListeners = new CopyOnWriteArrayList<>();
    public final OkHttpClient httpClient;
    public GwConnection gateway = null;
    /**
     * Keyed by call id; entries are added by OpenConferenceSocketRunnable and removed by
     * CloseConferenceSocketRunnable.
     */
    public final ConcurrentHashMap<String, ConfConnection> conferences = new ConcurrentHashMap<>();

    /**
     * Being synchronized makes the lazy creation yield one instance even when first called from
     * several threads.
     */
    public static synchronized SignalingManager getInstance() {
        if (instance == null) {
            instance = new SignalingManager();
        }
        return instance;
    }

    public SignalingManager() {
        // Connect and read each time out after 40000 ms, that is 40 seconds.
        this.httpClient = new OkHttpClient.Builder().connectTimeout(40000L, TimeUnit.MILLISECONDS)
                .readTimeout(40000L, TimeUnit.MILLISECONDS).build();
    }

    public void addMessageListener(MessageListener messageListener) {
        this.messageListeners.add(messageListener);
    }

    public void disconnect(SignalingConnection signalingConnection, String message) {
        // Teardown runs on the shared Scheduler executor, the same one ConfConnection uses to
        // deliver parsed messages.
        Scheduler.getInstance().executor.execute(new CloseAndNotifyRunnable(this, signalingConnection, message));
    }

    public void sendMessage(ProtocolMessage protocolMessage) {
        this.executor.execute(new SendMessageRunnable(this, protocolMessage));
    }
}
