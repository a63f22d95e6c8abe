/*
 * Receives the result of setting an SDP for a connectivity check and moves it onto the
 * connection's executor: RemoteSdpSetTask with the peer id, or RemoteSdpSetFailTask with the
 * reason.
 */
package gw.connection;

import com.calls.client.sdk.rtc.SdpSetObserver;

public class ReconnectSdpSetCallback implements SdpSetObserver
{
    public final GwConnection.ConnectivityChecker connectivityChecker;
    public final String peerId;

    public ReconnectSdpSetCallback(
            final GwConnection.ConnectivityChecker connectivityChecker, final String peerId)
    {
        this.connectivityChecker = connectivityChecker;
        this.peerId = peerId;
    }

    @Override
    public void onSetFailure(final String reason)
    {
        connectivityChecker.connection().executor.execute(
                new RemoteSdpSetFailTask(this, reason));
    }

    @Override
    public void onSetSuccess()
    {
        connectivityChecker.connection().executor.execute(
                new RemoteSdpSetTask(this, peerId));
    }
}
