/*
 * Checks a call's ICE state after the fact. Unless the state is COMPLETED or CONNECTED, it flags
 * the call as retrying and queues a ReconnectingEvent. The state is read from the parent
 * listener's call, while the event carries the call given to this task.
 */
package app.call.sdp;

import app.client.sdk.call.events.CallEventQueue;
import app.call.events.ReconnectingEvent;
import app.util.Helpers;

import org.webrtc.PeerConnection;

public final class IceCheckTask implements Runnable {

    public final SetFailureListener parent;
    public final Call call;

    @Override
    public final void run() {
        Call parentCall = parent.call;
        PeerConnection.IceConnectionState state = parentCall.iceState;
        if ((state != PeerConnection.IceConnectionState.COMPLETED) && (state != PeerConnection.IceConnectionState.CONNECTED)) {
            parentCall.retrying = true;
            parentCall.eventQueue.events.add(new ReconnectingEvent(call));
            CallEventQueue queue = parentCall.eventQueue;
            Helpers.submit(queue, queue.executor);
        }
    }

    public IceCheckTask(SetFailureListener parent, Call call) {
        this.parent = parent;
        this.call = call;
    }
}
