/*
 * Callback for one endpoint's video streams, departure and activity; EndpointListenerDefaults
 * gives no-op bodies for the info and voice activity events.
 */
package c.i.a.a;

/** Endpoint events. */
public interface EndpointListener {
    void onRemoteVideoStreamAdded(Endpoint endpoint, RemoteVideoStream stream);

    void onEndpointRemoved(Endpoint endpoint);

    void onEndpointLeft(Endpoint endpoint);

    void onRemoteVideoStreamRemoved(Endpoint endpoint, RemoteVideoStream stream);

    void onEndpointInfoUpdated(Endpoint endpoint);

    void onVoiceActivity(Endpoint endpoint);
}
