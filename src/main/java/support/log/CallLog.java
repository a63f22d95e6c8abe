package support.log;

import app.call.CallLogger;
import app.call.sdp.Call;
import app.call.sdp.PeerSession;

/** Log-line builders for the call engine: each prefixes the call's or peer's log prefix. */
public class CallLog {
    /** Starts the line with the call's prefix; the caller appends the rest and logs it. */
    public static void appendCallPrefix(Call call, StringBuilder sb, String text) {
        sb.append(call.logPrefix()).append(text);
    }

    /** Appends one item and its separator; returns the next index. */
    public static int appendFrom(StringBuilder sb, String item, String separator, int index, int step) {
        sb.append(item).append(separator);
        return index + step;
    }

    public static void logPeerInfo(PeerSession peer, StringBuilder sb, String text) {
        CallLogger.info(sb.append(peer.logPrefix()).append(text).toString());
    }

    public static void logPeerWarning(PeerSession peer, StringBuilder sb, String text) {
        CallLogger.warn(sb.append(peer.logPrefix()).append(text).toString());
    }

    public static void logPeerError(PeerSession peer, StringBuilder sb, String text) {
        CallLogger.error(sb.append(peer.logPrefix()).append(text).toString());
    }

    public static void logCallInfo(Call call, StringBuilder sb, String text) {
        CallLogger.info(sb.append(call.logPrefix()).append(text).toString());
    }
}
