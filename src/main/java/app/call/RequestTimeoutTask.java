/*
 * Runs when a request gets no reply within its timeout. It drops the timeout entry and hands the
 * failure to PushTokenTimeoutTask on the Dispatch executor.
 */
package app.call;

public final class RequestTimeoutTask implements Runnable {
    public final Client client;
    public final String requestId;

    public RequestTimeoutTask(Client client, String requestId) {
        this.client = client;
        this.requestId = requestId;
    }

    @Override
    public final void run() {
        Client client = this.client;
        String requestId = this.requestId;
        client.pendingTimeouts.remove(requestId);
        Dispatch.executor.execute(new PushTokenTimeoutTask(client, requestId));
    }
}
