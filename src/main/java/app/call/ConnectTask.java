package app.call;

import java.util.List;
import java.util.Objects;

/**
 * Starts a connection only from DISCONNECTED. Any other state is logged and ignored.
 */
public final class ConnectTask implements Runnable {
    public final Client client;
    public final boolean reconnect;
    public final List servers;

    public ConnectTask(Client client, boolean reconnect, List servers) {
        this.client = client;
        this.reconnect = reconnect;
        this.servers = servers;
    }

    @Override
    public final void run() {
        Client client = this.client;
        boolean reconnect = this.reconnect;
        List servers = this.servers;
        Authenticator authenticator = client.authenticator;
        Objects.requireNonNull(client.settings);
        if (authenticator.state != ConnectionState.DISCONNECTED) {
            CallLogger.warn(authenticator.prefix() + "connect: failed due to invalid state");
        } else {
            authenticator.connecting = false;
            authenticator.forceReconnect = reconnect;
            // Explicit servers skip the balancer. Otherwise a pending reconnect defers the request
            // through pendingConnect instead of starting a second attempt.
            if (servers != null && !servers.isEmpty()) {
                authenticator.servers = servers;
                authenticator.connectToServers();
            } else if (authenticator.reconnectScheduled) {
                authenticator.pendingConnect = true;
            } else {
                authenticator.requestBalancer();
            }
        }
    }
}
