/*
 * Forwards WebRTC log messages to CallLogger at the matching level. Newlines are removed, and the
 * tag is joined directly to the text with no separator. Any severity not listed here is logged at
 * info.
 */
package app.call.sdp;

import org.webrtc.Loggable;
import org.webrtc.Logging;

import app.call.CallLogger;

/*
Перенаправляет логи webrtc
 */
public class WebRtcLogSink implements Loggable {
    /**
     * A static field that holds one shared sink; nothing in this class assigns it.
     */
    public static WebRtcLogSink instance;

    @Override
    public void onLogMessage(String message, Logging.Severity severity, String tag) {
        // Only \n is removed; any \r stays in the text.
        String formattedMsg = message.replace("\n", "");
        switch (severity) {
            case LS_VERBOSE:
                CallLogger.verbose(tag + formattedMsg);
                break;
            case LS_INFO:
                CallLogger.info(tag + formattedMsg);
                break;
            case LS_WARNING:
                CallLogger.warning(tag + formattedMsg);
                break;
            case LS_ERROR:
                CallLogger.error(tag + formattedMsg);
                break;
            default:
                CallLogger.info(tag + formattedMsg);
                break;
        }
    }
}
