/*
 * Applies one signaling event to its call by testing the event's runtime type in a fixed order and
 * reading positional values from event.params. Ringing, connect, disconnect, failure and re-INVITE
 * outcomes become calls on Call. A connect that carries an answer goes through the call's
 * OfferCallback first. A SIP INFO event with a url-and-rand value registers a listener that
 * forwards ConnectionEvent messages to the call's executor, then opens the conference socket on
 * the signaling executor. Only the first matching branch runs; other events are only logged.
 */
package app.call.sdp;

import java.util.Map;

import app.call.CallLogger;
import c.i.a.d.signaling.CallEvent;
import c.i.a.d.signaling.ConnectionEvent;
import c.i.a.d.signaling.HandleAcceptReInviteCommand;
import c.i.a.d.signaling.HandleConnectionConnectedEvent;
import c.i.a.d.signaling.HandleConnectionDisconnectedEvent;
import c.i.a.d.signaling.HandleConnectionFailedEvent;
import c.i.a.d.signaling.HandleRejectReInviteEvent;
import c.i.a.d.signaling.HandleRingOutEvent;
import c.i.a.d.signaling.HandleSipInfoEvent;
import signaling.OpenConferenceSocketRunnable;
import org.webrtc.SessionDescription;

/** Applies one gateway command to its call (on the call's executor). */
public final class CallEventTask implements Runnable {
    public final Call call;
    public final CallEvent event;

    public CallEventTask(Call call, CallEvent event) {
        this.call = call;
        this.event = event;
    }

    @Override
    public void run() {
        // Every event is logged here, including events that match no branch below.
        CallLogger.info(call.logPrefix() + "command: " + event.name);
        if (event instanceof HandleRingOutEvent) {
            // Ring-out carries no headers here, so an empty map is passed rather than null.
            call.onRinging(new java.util.HashMap<>());
        } else if (event instanceof HandleConnectionConnectedEvent) {
            HandleConnectionConnectedEvent connected = (HandleConnectionConnectedEvent) event;
            SessionDescription answer = connected.getAnswer();
            // With no answer in the event, or no offer callback on the call, the call is marked
            // connected at once with the event's headers.
            if (answer == null || call.offerCallback == null) {
                call.onConnected(connected.getHeaders());
            } else {
                // Otherwise the answer is set as the remote description first; OfferCallback
                // reports success or failure to this listener, built from the call and headers, on
                // the call executor.
                call.offerCallback.setRemote(answer, new SetFailureListener(call, connected.getHeaders()));
            }
        } else if (event instanceof HandleConnectionDisconnectedEvent) {
            // Params are positional: index 1, when present, is cast to the headers map; with one
            // param or none, null is passed.
            call.onDisconnected(event.params.size() > 1 ? (Map<String, String>) event.params.get(1) : null);
        } else if (event instanceof HandleConnectionFailedEvent) {
            // The code at index 1 falls back to 0 when absent or not a Number; for example a
            // Double 486.0 becomes 486.
            int code = event.params.size() > 1 && event.params.get(1) instanceof Number ? ((Number) event.params.get(1)).intValue() : 0;
            // String.valueOf turns a null element into the text "null"; only a missing index 2
            // gives a null reason.
            String reason = event.params.size() > 2 ? String.valueOf(event.params.get(2)) : null;
            call.onFailed(code, reason, event.params.size() > 3 ? (Map<String, String>) event.params.get(3) : null);
        } else if (event instanceof HandleAcceptReInviteCommand) {
            // The answer SDP text is at index 2; with fewer params the accept is ignored and the
            // call is not told.
            if (event.params.size() > 2) {
                call.onReinviteAnswer(new SessionDescription(SessionDescription.Type.ANSWER, (String) event.params.get(2)));
            }
        } else if (event instanceof HandleRejectReInviteEvent) {
            call.onReinviteRejected();
        } else if (event instanceof HandleSipInfoEvent && ((HandleSipInfoEvent) event).getUrlAndRand() != null) {
            // The conference socket: its address and token.
            call.conferenceListener = message -> {
                // Only ConnectionEvent messages are forwarded, each wrapped in a
                // ConnectionNotifier and run on the call executor, not on the signaling thread.
                if (message instanceof ConnectionEvent) {
                    call.executor.execute(new ConnectionNotifier(call, (CallEvent) message));
                }
            };
            // The listener is registered before the open is queued, so it is in place when the
            // socket opens.
            call.signaling.addMessageListener(call.conferenceListener);
            // Opening runs on the signaling client's executor; the call id ties the conference
            // socket to this call.
            call.signaling.executor.execute(new OpenConferenceSocketRunnable(call.signaling,
                    ((HandleSipInfoEvent) event).getUrlAndRand(), call.callId));
        }
    }
}
