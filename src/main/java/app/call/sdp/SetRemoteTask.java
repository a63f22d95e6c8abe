/*
 * Handles the outcome of creating a local description during renegotiation to send video or
 * sharing. On failure it fails the owning request with INTERNAL_ERROR. On success it stores and
 * logs the description, finds the mid of the first video section that sends media, adds that mid
 * to the call's track map if it is absent, and queues a session update with the SDP and track
 * params.
 */
package app.call.sdp;

import java.util.HashMap;
import java.util.Map;

import org.webrtc.SessionDescription;

import app.api.CallActionError;
import app.api.MediaType;
import app.call.CallLogger;
import c.i.a.d.signaling.SessionUpdateEvent;
import signaling.SendMessageRunnable;
import signaling.SignalingManager;
import media.simulcast.SimulcastUtils;

public class SetRemoteTask implements SdpCreateObserver {
    public final Call.CallActionRequest owner;

    public SetRemoteTask(Call.CallActionRequest owner) {
        this.owner = owner;
    }

    // local
    @Override
    public void onCreateFailure(String err) {
        CallLogger.error(owner.call.logPrefix() + "CallActionSendVideo: renegotiation, create local description failed: "
                + err);
        owner.fail(CallActionError.INTERNAL_ERROR);
    }

    /**
     * Отправляет сдп на сервер
     */
    @Override
    public void onCreateSuccess(SessionDescription sessionDescription) {
        owner.localDescription = sessionDescription;
        CallLogger.debug(owner.call.logPrefix() + "CallActionSendVideo: renegotiation, local description is created = ");
        SimulcastUtils.logSdp(sessionDescription.description);

        Map<String, String> tracks = owner.call.getTracks();
        SdpBuilder.getInstance();
        // ищем mid видео-секции, которая отправляет медиа
        String[] lines = owner.localDescription.description.split("\r\n");
        String mid = null;
        search:
        for (int index = 0; index < lines.length; index++) {
            if (lines[index].startsWith("m=video")) {
                int last = index;
                // Inside one m=video section, the latest a=mid value is kept, a recvonly or
                // inactive line clears it, and a sendrecv or sendonly line ends the whole search.
                // For example, m=video, a=mid:1, a=sendonly gives "1", while m=video, a=mid:1,
                // a=recvonly leaves null and the search goes on.
                for (; index < lines.length; index++) {
                    // The index > last test means the section's own m=video line does not end the
                    // inner loop.
                    if (index > last && lines[index].startsWith("m=")) {
                        break;
                    }
                    if (lines[index].contains("a=mid:")) {
                        mid = lines[index].substring(6);
                    }
                    if (lines[index].startsWith("a=recvonly") || lines[index].startsWith("a=inactive")) {
                        mid = null;
                    }
                    if (lines[index].startsWith("a=sendrecv") || lines[index].startsWith("a=sendonly")) {
                        break search;
                    }
                    last = index;
                }
                // This rewinds to the section's last line, so the outer increment lands on the m=
                // line that ended the section, and a following m=video section is still checked.
                index = last;
            }
        }
        if (mid != null) {
            // getTracks must return a HashMap. An existing label for this mid is kept; a new one
            // is set to "video" or "sharing".
            HashMap<String, String> trackMap = (HashMap<String, String>) tracks;
            if (!trackMap.containsKey(mid)) {
                trackMap.put(mid, owner.mediaType == MediaType.VIDEO ? "video" : "sharing");
            }
        }
        // This is the same map object that was just updated, so the new mid is included in the
        // params.
        Map<String, Object> params = owner.call.buildParams(tracks, false);
        Call call = owner.call;
        SignalingManager signaling = call.signaling;
        SessionUpdateEvent event = new SessionUpdateEvent(call.callId, null, sessionDescription, params);
        signaling.executor.execute(new SendMessageRunnable(signaling, event));
    }
}
