/*
 * CallManager listener that queues a ResetEvent on the Client's event dispatcher and submits a
 * task to process the queue. ResetTask registers it right before marking the call manager
 * disconnected.
 */
package app.call;

import app.client.sdk.call.events.EventDispatcher;
import app.client.sdk.call.events.EventQueueProcessTask;
import app.client.sdk.call.events.ResetEvent;

public final class SessionResetListener implements CallManager.CallManagerListener {
    public final Client client;

    public SessionResetListener(Client client) {
        this.client = client;
    }

    @Override
    public final void onEvent() {
        EventDispatcher eventDispatcher = client.eventDispatcher;
        eventDispatcher.events.add(new ResetEvent());
        eventDispatcher.executor.execute(new EventQueueProcessTask(eventDispatcher));
    }
}
