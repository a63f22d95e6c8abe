package gw.connection;

import com.calls.client.sdk.rtc.SdpSetObserver;

public class ReconnectSdpSetCallback implements SdpSetObserver
{
    public final GwConnection.ConnectivityChecker connectivityChecker;
    public final String sdpType;

    public ReconnectSdpSetCallback(
            final GwConnection.ConnectivityChecker connectivityChecker, final String sdpType)
    {
        this.connectivityChecker = connectivityChecker;
        this.sdpType = sdpType;
    }

    @Override
    public void onSetFailure(final String s)
    {
        connectivityChecker.connection().executor.execute(
                new RemoteSdpSetFailTask(this, s));
    }

    @Override
    public void onSetSuccess()
    {
        connectivityChecker.connection().executor.execute(
                new RemoteSdpSetTask(this, sdpType));
    }
}
