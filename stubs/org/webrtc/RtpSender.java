// Stand-in for the WebRTC library (org.webrtc), which cannot run here: only the members the app calls.
package org.webrtc;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class RtpSender {
    private final String id = UUID.randomUUID().toString();
    MediaStreamTrack track;
    RtpParameters parameters = new RtpParameters(new ArrayList<>());
    List<String> streamIds = new ArrayList<>();

    public String id() {
        return id;
    }

    public MediaStreamTrack track() {
        return track;
    }

    /**
     * This ignores takeOwnership and always returns true, whereas WebRTC can report failure with
     * false.
     */
    public boolean setTrack(MediaStreamTrack newTrack, boolean takeOwnership) {
        track = newTrack;
        return true;
    }

    public RtpParameters getParameters() {
        List<RtpParameters.Encoding> copy = new ArrayList<>(parameters.encodings);
        RtpParameters result = new RtpParameters(copy);
        result.degradationPreference = parameters.degradationPreference;
        return result;
    }

    /**
     * Any parameters are accepted here, whereas WebRTC returns false for invalid ones.
     */
    public boolean setParameters(RtpParameters newParameters) {
        parameters = newParameters;
        return true;
    }
}
