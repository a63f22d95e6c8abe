/*
 * Runnable fired when the balancer takes too long. It reports a failure only while that request is
 * still the current one.
 */
package app.call;

/**
 * The balancer did not answer in time.
 */
public final class BalancerTimeoutTask implements Runnable {
    public final Authenticator authenticator;
    public final String uuid;

    public BalancerTimeoutTask(Authenticator authenticator, String uuid) {
        this.authenticator = authenticator;
        this.uuid = uuid;
    }

    @Override
    public final void run() {
        if (authenticator.state == ConnectionState.REQUEST_TO_BALANCER && uuid.equals(authenticator.requestUuid)) {
            // Cleared first, since this timeout has already fired and needs no cancel.
            authenticator.balancerTimeout = null;
            authenticator.reportFailure("request to balancer is timed out");
        }
    }
}
