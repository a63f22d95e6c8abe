/*
 * Once the client is LOGGED_IN, drains its message queue and sends each message. Any message with
 * a non-empty request id first gets a 10-second RequestTimeoutTask, stored in pendingTimeouts
 * under that id.
 */
package app.call;

import app.client.sdk.call.util.Scheduler;
import c.i.a.d.signaling.PushCommand;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class QueueFlushTask implements Runnable {
    public final Client client;
    public final Client other;

    public QueueFlushTask(Client client, Client other) {
        this.client = client;
        this.other = other;
    }

    @Override
    public final void run() {
        Client client = this.client;
        Client other = this.other;
        // Outside LOGGED_IN nothing is sent and the queue is left as is for a later flush.
        if (client.authenticator.state == ConnectionState.LOGGED_IN) {
            while (!other.messageQueue.isEmpty()) {
                PushCommand message = client.messageQueue.poll();
                String id = message != null ? message.getRequestId() : null;
                if (id != null && !id.isEmpty()) {
                    // The timeout is registered before the message is sent, so it is already in
                    // pendingTimeouts when a reply could be handled.
                    ScheduledFuture timeout = Scheduler.getInstance().executor.schedule(
                            new RequestTimeoutTask(client, id),
                            10000,
                            TimeUnit.MILLISECONDS
                    );
                    client.pendingTimeouts.put(id, timeout);
                }
                client.signalingManager.sendMessage(message);
            }
        }
    }
}
