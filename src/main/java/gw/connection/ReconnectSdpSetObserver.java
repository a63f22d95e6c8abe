/*
 * Receives the result of setting the SessionDescription it holds and re-posts it to the
 * connection's executor. The executor is reached through the create observer's set callback, its
 * ConnectivityChecker and that checker's connection. On success LocalSdpSetTask gets the peer id
 * and the same description; on failure LocalSdpSetFailTask gets the reason.
 */
package gw.connection;

import com.calls.client.sdk.rtc.SdpSetObserver;

import org.webrtc.SessionDescription;

public class ReconnectSdpSetObserver implements SdpSetObserver
{
    public final ReconnectSdpCreateObserver createObserver;
    public final String peerId;
    public final SessionDescription description;

    public ReconnectSdpSetObserver(final ReconnectSdpCreateObserver createObserver, final String peerId,
                                   final SessionDescription description)
    {
        this.createObserver = createObserver;
        this.peerId = peerId;
        this.description = description;
    }


    @Override
    public void onSetFailure(final String reason)
    {
        createObserver.setCallback.connectivityChecker.connection().executor.execute(new LocalSdpSetFailTask(
                                                                                      this, reason));
    }

    @Override
    public void onSetSuccess()
    {
        createObserver.setCallback.connectivityChecker.connection().executor.execute(new LocalSdpSetTask(
                                                                                      this, peerId,
                                                                                      description));
    }
}
