package gw.connection;

import app.call.sdp.SdpCreateObserver;

import org.webrtc.SessionDescription;

public class ReconnectSdpCreateObserver implements SdpCreateObserver
{
    public final ReconnectSdpSetCallback connector;
    public final String sdpType;

    public ReconnectSdpCreateObserver(final ReconnectSdpSetCallback connector, final String sdpType)
    {
        this.connector = connector;
        this.sdpType = sdpType;
    }


    @Override
    public void onCreateFailure(final String s)
    {
        connector.connectivityChecker.connection().executor.execute(
                new LocalSdpNotCreatedTask(this, s));
    }

    @Override
    public void onCreateSuccess(final SessionDescription sdp)
    {
        connector.connectivityChecker.connection().executor.execute(
                new LocalSdpCreatedTask(this, sdp, sdpType));
    }
}
