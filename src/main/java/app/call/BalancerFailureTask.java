/*
 * Runnable that reports a failed balancer request, but only when the authenticator is still
 * waiting on that same request.
 */
package app.call;

import java.io.IOException;

/**
 * The balancer request failed.
 */
public final class BalancerFailureTask implements Runnable {
    public final Authenticator authenticator;
    public final String uuid;
    public final IOException error;

    public BalancerFailureTask(Authenticator authenticator, String uuid, IOException error) {
        this.authenticator = authenticator;
        this.uuid = uuid;
        this.error = error;
    }

    @Override
    public final void run() {
        // A stale failure is ignored, so an old request cannot fail a newer attempt: either the
        // uuid no longer matches or the state has moved on.
        if (authenticator.state == ConnectionState.REQUEST_TO_BALANCER && uuid.equals(authenticator.requestUuid)) {
            CallLogger.warn(authenticator.prefix() + "requestToBalancer: " + error);
            authenticator.reportFailure("request to balancer is failed");
        }
    }
}
