package app.call.sdp;

import org.webrtc.SessionDescription;

/** Rewrites SDP text: the DTLS role of a local answer; checks msid lines. */
public class SdpBuilder {
    public static class SdpOptions {
        public boolean overrideDtls;
        public boolean answer;
    }

    private static SdpBuilder instance;

    public SessionDescription description;
    public SdpOptions options = new SdpOptions();

    public static synchronized SdpBuilder getInstance() {
        if (instance == null) {
            instance = new SdpBuilder();
        }
        return instance;
    }

    /** With overrideDtls on an answer, the local answer takes the other DTLS role. */
    public SessionDescription build() {
        String text = description.description;
        if (options.overrideDtls && options.answer) {
            text = text.replace("a=setup:active", "a=setup:tmp")
                    .replace("a=setup:passive", "a=setup:active")
                    .replace("a=setup:tmp", "a=setup:passive");
        }
        return new SessionDescription(description.type, text);
    }

    /** True when every msid line names a stream and a track. */
    public boolean hasValidMsid(SessionDescription sdp) {
        for (String line : sdp.description.split("\r\n")) {
            if (line.startsWith("a=msid:")) {
                String[] ids = line.substring(7).split(" ");
                if (ids.length != 2 || ids[0].equals("-") || ids[0].isEmpty()) {
                    return false;
                }
            }
        }
        return true;
    }
}
