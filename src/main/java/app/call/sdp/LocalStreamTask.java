/*
 * Prepares local media for a call and then starts the offer. It first announces the local
 * participant at most once, guarded by its announced flag. It then builds the audio stream,
 * optionally a video stream with a resolution observer, initialises the local tracks, and asks the
 * session to create an offer whose result goes to an OfferCallback.
 */
package app.call.sdp;

import app.call.CallLogger;
import app.call.api.CallRequest;
import app.api.MediaType;
import app.client.sdk.call.events.CallEventQueue;
import app.call.events.LocalParticipantEvent;
import app.util.Helpers;

public final class LocalStreamTask implements Runnable {

    public final Call owner;
    public final CallRequest request;

    @Override
    public final void run() {
        Call owner = this.owner;
        ParticipantRegistry registry = owner.participants;
        Participant participant = registry.find(registry.localId);
        if (participant != null) {
            // Setting the flag before queuing means a participant already announced gets no second
            // LocalParticipantEvent, while media setup below still runs either way.
            if (!participant.announced) {
                participant.announced = true;
                CallEventQueue queue = owner.eventQueue;
                LocalParticipantEvent event = new LocalParticipantEvent(request, participant);
                queue.events.add(event);
                Helpers.submit(queue, queue.executor);
            }
        }
        // create local streams
        PeerSession peer = owner.session;
        CallLogger.info(peer.logPrefix() + "createLocalStreams");
        // Audio starts enabled only when the constraints allow it and the session is not muted.
        peer.localStream = new PeerStream(peer.factoryProvider.factory, peer.audioConstraints.constraints, peer.audioConstraints.enabled && !peer.audioMuted);
        peer.localStreams.add(peer.localStream);
        if (peer.videoConfig.enabled) {
            peer.createVideoStream(null, MediaType.VIDEO, true);
            if (peer.videoConfig.trackResolution) {
                peer.capturer.observer = new ResolutionObserver(peer);
            }
        }
        owner.session.initLocalTracks();
        owner.session.createOffer(new OfferCallback(owner), null, false);
    }

    public LocalStreamTask(Call owner, CallRequest request) {
        this.owner = owner;
        this.request = request;
    }
}
