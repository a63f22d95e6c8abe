package app.client.sdk.call.events;

import app.client.sdk.api.ClientListener;

/**
 * Hands each waiting event to every listener.
 */
public class EventQueueProcessTask implements Runnable {
    public final EventDispatcher dispatcher;

    public EventQueueProcessTask(EventDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public final void run() {
        Object event;
        while ((event = dispatcher.events.poll()) != null) {
            for (ClientListener listener : dispatcher.listeners) {
                listener.onEvent(event);
            }
        }
    }
}
