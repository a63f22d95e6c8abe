// Stand-in for the WebRTC library (org.webrtc), which cannot run here: only the members the app calls.
package org.webrtc;

import java.util.ArrayList;
import java.util.List;

public class RtpParameters {
    public enum DegradationPreference {
        DISABLED, MAINTAIN_FRAMERATE, MAINTAIN_RESOLUTION, BALANCED
    }

    public static class Encoding {
        public String rid;
        public boolean active = true;
        public Integer maxBitrateBps;
        public Double scaleResolutionDownBy;

        public Encoding(String rid, boolean active, Double scaleResolutionDownBy) {
            this.rid = rid;
            this.active = active;
            this.scaleResolutionDownBy = scaleResolutionDownBy;
        }
    }

    /**
     * Only these two fields are kept; WebRTC parameters also carry a transaction id, codecs and
     * header extensions.
     */
    public DegradationPreference degradationPreference;
    public final List<Encoding> encodings;

    public RtpParameters(List<Encoding> encodings) {
        this.encodings = encodings == null ? new ArrayList<>() : encodings;
    }
}
