/*
 * Receives the result of creating an SDP during a connectivity check and re-posts it to the
 * connection's executor: LocalSdpCreatedTask with the peer id on success, or
 * LocalSdpNotCreatedTask with the reason on failure.
 */
package gw.connection;

import app.call.sdp.SdpCreateObserver;

import org.webrtc.SessionDescription;

public class ReconnectSdpCreateObserver implements SdpCreateObserver
{
    public final ReconnectSdpSetCallback setCallback;
    public final String peerId;

    public ReconnectSdpCreateObserver(final ReconnectSdpSetCallback setCallback, final String peerId)
    {
        this.setCallback = setCallback;
        this.peerId = peerId;
    }


    @Override
    public void onCreateFailure(final String reason)
    {
        setCallback.connectivityChecker.connection().executor.execute(
                new LocalSdpNotCreatedTask(this, reason));
    }

    @Override
    public void onCreateSuccess(final SessionDescription sdp)
    {
        setCallback.connectivityChecker.connection().executor.execute(
                new LocalSdpCreatedTask(this, sdp, peerId));
    }
}
