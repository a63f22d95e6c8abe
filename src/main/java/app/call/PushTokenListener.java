/*
 * CallManager listener that, when its event fires, queues a PushTokenEvent carrying the captured
 * token on the Client's dispatcher. It then submits a task that processes the dispatcher's queue.
 */
package app.call;

import app.client.sdk.call.events.EventDispatcher;
import app.client.sdk.call.events.EventQueueProcessTask;
import app.client.sdk.call.events.PushTokenEvent;

public final class PushTokenListener implements CallManager.CallManagerListener {
    public final Client client;
    public final String token;

    public PushTokenListener(Client client, String token) {
        this.client = client;
        this.token = token;
    }

    @Override
    public final void onEvent() {
        Client client = this.client;
        String token = this.token;
        EventDispatcher eventDispatcher = client.eventDispatcher;
        eventDispatcher.events.add(new PushTokenEvent(token));
        eventDispatcher.executor.execute(new EventQueueProcessTask(eventDispatcher));
    }
}
