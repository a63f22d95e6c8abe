/*
 * Starts a connection for a Client, but only from DISCONNECTED. It records the connectivity-check
 * option and then does one of three things. With a non-empty server list it connects to those
 * servers directly. Without servers and with a reconnect already scheduled, it only marks the
 * connect as pending. Otherwise it asks the balancer.
 */
package app.call;

import java.util.List;
import java.util.Objects;

public final class ConnectTask implements Runnable {
    public final Client client;
    public final boolean connectivityCheck;
    public final List servers;

    public ConnectTask(Client client, boolean connectivityCheck, List servers) {
        this.client = client;
        this.connectivityCheck = connectivityCheck;
        this.servers = servers;
    }

    @Override
    public final void run() {
        Client client = this.client;
        boolean connectivityCheck = this.connectivityCheck;
        List servers = this.servers;
        Authenticator authenticator = client.authenticator;
        Objects.requireNonNull(client.settings);
        // In any other state the request is logged and dropped, so a second connect during an
        // attempt starts nothing.
        if (authenticator.state != ConnectionState.DISCONNECTED) {
            CallLogger.warn(authenticator.prefix() + "connect: failed due to invalid state");
        } else {
            authenticator.useHuawei = false;
            authenticator.connectivityCheck = connectivityCheck;
            if (servers != null && !servers.isEmpty()) {
                authenticator.servers = servers;
                authenticator.connectToServers();
            } else if (authenticator.reconnectScheduled) {
                // No request goes out now; pendingConnect records that a connect was asked for
                // while the reconnect timer runs.
                authenticator.pendingConnect = true;
            } else {
                authenticator.requestBalancer();
            }
        }
    }
}
