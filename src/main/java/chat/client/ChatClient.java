/*
 * Keeps one shared client whose request queue, handler maps and id sets are all concurrent
 * collections keyed by request id, so several threads can touch them without locking.
 * removePending clears one id from every handler map and from pendingIds together. It leaves
 * requestQueue, timeoutTasks and receivedIds as they are. dispatchError passes the error and its
 * handler to a task run on Dispatch.executor rather than calling the handler here.
 */
package chat.client;

import app.call.Dispatch;
import app.calls.sdk.api.ActionType;
import app.calls.sdk.api.CompletionHandler;
import app.calls.sdk.api.ErrorListener;
import c.i.a.d.signaling.QueuedRequest;
import signaling.SignalingManager;

import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ScheduledFuture;

/**
 * The messaging client's state: requests waiting to be sent and the handlers of those in flight.
 * Nothing in the app starts it yet.
 */
public class ChatClient {
    /**
     * Public and writable, so code that assigns it directly replaces what getInstance hands out.
     */
    public static ChatClient instance;
    public final SignalingManager signalingManager = SignalingManager.getInstance();
    public final CopyOnWriteArrayList<ErrorListener> errorListeners = new CopyOnWriteArrayList<>();
    public final Queue<QueuedRequest> requestQueue = new ConcurrentLinkedQueue<>();
    public final Map<String, CompletionHandler> pendingHandlers = new ConcurrentHashMap<>();
    public final Map<String, ActionType> actionTypes = new ConcurrentHashMap<>();
    public final Map<String, CompletionHandler<List<Object>>> userHandlers = new ConcurrentHashMap<>();
    public final Map<String, CompletionHandler<List<Object>>> conversationHandlers = new ConcurrentHashMap<>();
    public final Map<String, TimerTask> timeoutTasks = new ConcurrentHashMap<>();
    public final Set<String> pendingIds = ConcurrentHashMap.newKeySet();
    public final Set<String> receivedIds = ConcurrentHashMap.newKeySet();
    public ScheduledFuture pollFuture;

    /**
     * Synchronized, so two threads calling this at once still create a single client.
     */
    public static synchronized ChatClient getInstance() {
        if (instance == null) {
            instance = new ChatClient();
        }
        return instance;
    }

    /**
     * Removing an id that is absent from any map or set is a no-op, so calling this twice is
     * harmless.
     */
    public void removePending(String id) {
        pendingHandlers.remove(id);
        actionTypes.remove(id);
        userHandlers.remove(id);
        conversationHandlers.remove(id);
        pendingIds.remove(id);
    }

    public void dispatchError(ActionError error, CompletionHandler handler) {
        // The handler hears the error through the executor, not within this call.
        Dispatch.executor.execute(new ErrorDispatchTask(this, handler, error));
    }
}
