package gw.connection;

import com.calls.client.sdk.rtc.SdpSetObserver;

import org.webrtc.SessionDescription;

public class ReconnectSdpSetObserver implements SdpSetObserver
{
    public final ReconnectSdpCreateObserver connector;
    public final String sdpType;
    public final SessionDescription description;

    public ReconnectSdpSetObserver(final ReconnectSdpCreateObserver connector, final String sdpType,
                                   final SessionDescription description)
    {
        this.connector = connector;
        this.sdpType = sdpType;
        this.description = description;
    }


    @Override
    public void onSetFailure(final String s)
    {
        connector.connector.connectivityChecker.connection().executor.execute(new LocalSdpSetFailTask(
                                                                                      this, s));
    }

    @Override
    public void onSetSuccess()
    {
        connector.connector.connectivityChecker.connection().executor.execute(new LocalSdpSetTask(
                                                                                      this, sdpType,
                                                                                      description));
    }
}
