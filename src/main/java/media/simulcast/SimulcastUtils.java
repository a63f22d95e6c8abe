package media.simulcast;

import java.util.ArrayList;
import java.util.List;

import app.api.MediaType;
import app.call.CallLogger;
import org.webrtc.RtpParameters;

public class SimulcastUtils {
    /**
     * Fills the simulcast layers (rids "f", "h", "q" at full, half and quarter size) into the given
     * list, or into a new one when it is null; screen sharing sends one full-size layer.
     */
    public static List<RtpParameters.Encoding> simulcastEncodings(List<RtpParameters.Encoding> encodings, MediaType mediaType) {
        List<RtpParameters.Encoding> result = encodings == null ? new ArrayList<>() : encodings;
        result.clear();
        if (mediaType == MediaType.SCREEN_SHARING) {
            result.add(new RtpParameters.Encoding("f", true, 1.0));
            return result;
        }
        result.add(new RtpParameters.Encoding("q", true, 4.0));
        result.add(new RtpParameters.Encoding("h", true, 2.0));
        result.add(new RtpParameters.Encoding("f", true, 1.0));
        return result;
    }

    /** Logs an SDP one line at a time. */
    public static void logSdp(String sdp) {
        if (sdp == null) {
            return;
        }
        for (String line : sdp.split("\r\n")) {
            CallLogger.debug(line);
        }
    }
}
