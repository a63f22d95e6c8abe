package app.call;

/**
 * Drops the finished timeout, then fails the request on Dispatch.executor, the same executor the
 * reply path uses.
 */
public final class RequestTimeoutTask implements Runnable {
    public final Client client;
    public final String callId;

    public RequestTimeoutTask(Client client, String callId) {
        this.client = client;
        this.callId = callId;
    }

    @Override
    public final void run() {
        Client client = this.client;
        String callId = this.callId;
        client.pendingTimeouts.remove(callId);
        Dispatch.executor.execute(new PushTokenTimeoutTask(client, callId));
    }
}
