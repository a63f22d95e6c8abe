package app.common.log.util;

import app.call.CallLogger;
import app.call.sdp.PeerSession;
import gw.connection.GwConnection;

import java.util.List;

import org.webrtc.MediaConstraints;

/**
 * Log line helpers of the gateway connection.
 */
public final class CallLog {
    public static void logTo(GwConnection connection, StringBuilder builder, String text) {
        CallLogger.info(builder.append(connection.logPrefix()).append(text).toString());
    }

    public static StringBuilder logPrefixTo(GwConnection connection, StringBuilder builder, String text) {
        return builder.append(connection.logPrefix()).append(text);
    }

    public static void logSeq(StringBuilder builder, int seq) {
        CallLogger.info(builder.append(seq).toString());
    }

    public static StringBuilder startBuilder(String first, String second) {
        return new StringBuilder(first).append(second);
    }

    public static void addConstraint(String key, String value, List<MediaConstraints.KeyValuePair> list) {
        list.add(new MediaConstraints.KeyValuePair(key, value));
    }

    public static void logPeerState(PeerSession peer, StringBuilder builder, String text) {
        CallLogger.info(builder.append("PeerSession[").append(peer.id).append("]: ").append(text).toString());
    }
}
