/*
 * Runnable that reads the balancer's reply. If the reply still belongs to the authenticator's
 * current request, it cancels the pending timeout, stores the server list and starts connecting.
 */
package app.call;

import java.util.ArrayList;
import java.util.Arrays;

import okhttp3.Response;

/**
 * The balancer answered: its body lists the gateway hosts (host:port), separated by ";".
 */
public final class BalancerResponseTask implements Runnable {
    public final Authenticator authenticator;
    public final Response response;
    public final String uuid;

    public BalancerResponseTask(Authenticator authenticator, Response response, String uuid) {
        this.authenticator = authenticator;
        this.response = response;
        this.uuid = uuid;
    }

    @Override
    public final void run() {
        String body;
        try {
            // A non-2xx reply or an unreadable body becomes an empty string, and the response is
            // closed in every case.
            body = response.isSuccessful() ? response.body().string().trim() : "";
        } catch (Exception e) {
            body = "";
        } finally {
            response.close();
        }
        if (authenticator.state != ConnectionState.REQUEST_TO_BALANCER || !uuid.equals(authenticator.requestUuid)) {
            return;
        }
        if (authenticator.balancerTimeout != null) {
            authenticator.balancerTimeout.cancel(true);
            authenticator.balancerTimeout = null;
        }
        // Example: "a:1;b:2" gives [a:1, b:2]; an empty body leaves servers null.
        authenticator.servers = body.isEmpty() ? null : new ArrayList<>(Arrays.asList(body.split(";")));
        authenticator.connectToServers();
    }
}
