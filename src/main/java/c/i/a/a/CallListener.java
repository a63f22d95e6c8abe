/*
 * Callback interface for a call's lifecycle, media and signaling events; every method receives the
 * call handle first. Implementations can delegate the events they do not handle to the no-op
 * bodies in CallListenerDefaults.
 */
package c.i.a.a;

import java.util.Map;

import app.call.api.CallError;

/** Call events. */
public interface CallListener {
    void onCallConnected(CallHandle call);

    void onCallRinging(CallHandle call, Map<String, String> headers);

    void onCallAudioStarted(CallHandle call);

    void onCallDisconnected(CallHandle call, Map<String, String> headers, boolean answeredElsewhere);

    void onCallFailed(CallHandle call, int code, String reason, Map<String, String> headers);

    void onLocalVideoStreamAdded(CallHandle call, LocalVideoStream stream);

    void onLocalVideoStreamRemoved(CallHandle call, LocalVideoStream stream);

    void onEndpointAdded(CallHandle call, Endpoint endpoint);

    void onCallReconnecting(CallHandle call);

    void onActionFailed(CallHandle call, CallError error);

    void onIceCompleted(CallHandle call);

    /**
     * endpoints is a raw Map with no declared key or value types.
     */
    void onEndpointsChanged(CallHandle call, Map endpoints);

    void onMessageReceived(CallHandle call, String message);

    void onCallReconnected(CallHandle call);

    void onSipInfoReceived(CallHandle call, String type, String content, Map headers);
}
