package app.client.sdk.call.events;

import app.call.Dispatch;
import app.client.sdk.api.ClientListener;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

/**
 * Events waiting for the app's listeners, delivered in order on executor.
 */
public class EventDispatcher {
    public final Queue<Object> events = new ConcurrentLinkedQueue<>();
    public final CopyOnWriteArrayList<ClientListener> listeners = new CopyOnWriteArrayList<>();
    public Executor executor = Dispatch.executor;
}
