package standin;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the call-service stand-in: the far end's SDP answer to a client's offer. Each offered
 * section is answered with the reverse direction and the first offered codec; a section the far end
 * sends in carries its own stream and track ids.
 */
public final class SdpAnswer {
    public static String answer(String offer) {
        List<String> mids = new ArrayList<>();
        StringBuilder sections = new StringBuilder();
        String[] parts = offer.split("\r\n(?=m=)");
        for (String part : parts) {
            if (!part.startsWith("m=")) {
                continue;
            }
            String[] lines = part.split("\r\n");
            String mid = null;
            String direction = "sendrecv";
            String setup = "actpass";
            String codec = null;
            for (String line : lines) {
                if (line.startsWith("a=mid:")) {
                    mid = line.substring(6);
                } else if (line.equals("a=sendrecv") || line.equals("a=sendonly") || line.equals("a=recvonly") || line.equals("a=inactive")) {
                    direction = line.substring(2);
                } else if (line.startsWith("a=setup:")) {
                    setup = line.substring(8);
                } else if (line.startsWith("a=rtpmap:") && codec == null) {
                    codec = line;
                }
            }
            String reverse = direction.equals("sendonly") ? "recvonly" : direction.equals("recvonly") ? "sendonly" : direction;
            String kind = lines[0].substring(2, lines[0].indexOf(' '));
            mids.add(mid);
            sections.append(lines[0]).append("\r\n")
                    .append("c=IN IP4 127.0.0.1\r\n")
                    .append("a=ice-ufrag:far0\r\n")
                    .append("a=ice-pwd:farendpassword0123456789\r\n")
                    .append("a=fingerprint:sha-256 FA:R0:E0:ND\r\n")
                    .append("a=setup:").append(setup.equals("active") ? "passive" : "active").append("\r\n")
                    .append("a=mid:").append(mid).append("\r\n")
                    .append("a=").append(reverse).append("\r\n");
            if (reverse.startsWith("send")) {
                sections.append("a=msid:far-end far-end-").append(kind).append('-').append(mid).append("\r\n");
            }
            sections.append("a=rtcp-mux\r\n");
            if (codec != null) {
                sections.append(codec).append("\r\n");
            }
            sections.append("a=candidate:1 1 udp 2122260223 127.0.0.1 9 typ host\r\n");
        }
        return "v=0\r\no=- 4611731400430051336 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\n"
                + "a=group:BUNDLE " + String.join(" ", mids) + "\r\na=msid-semantic: WMS far-end\r\n" + sections;
    }

    /** The gateway's offer for the connectivity check: audio and video, both ways. */
    public static String offer() {
        StringBuilder sb = new StringBuilder("v=0\r\no=- 4611731400430051337 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\n"
                + "a=group:BUNDLE 0 1\r\na=msid-semantic: WMS gateway\r\n");
        String[] kinds = {"audio 9 UDP/TLS/RTP/SAVPF 111", "video 9 UDP/TLS/RTP/SAVPF 96"};
        String[] codecs = {"a=rtpmap:111 opus/48000/2", "a=rtpmap:96 VP8/90000"};
        for (int mid = 0; mid < 2; mid++) {
            sb.append("m=").append(kinds[mid]).append("\r\nc=IN IP4 127.0.0.1\r\na=ice-ufrag:gw00\r\n")
                    .append("a=ice-pwd:gatewaypassword0123456789\r\na=fingerprint:sha-256 6A:7E:WA:Y0\r\n")
                    .append("a=setup:actpass\r\na=mid:").append(mid).append("\r\na=sendrecv\r\n")
                    .append("a=msid:gateway gateway-").append(mid).append("\r\na=rtcp-mux\r\n").append(codecs[mid])
                    .append("\r\na=candidate:1 1 udp 2122260223 127.0.0.1 9 typ host\r\n");
        }
        return sb.toString();
    }

    /** True when the text answers the check's offer: each of its sections, and a DTLS role taken. */
    public static boolean answers(String answer) {
        return answer != null && answer.contains("a=mid:0\r\n") && answer.contains("a=mid:1\r\n")
                && !answer.contains("a=setup:actpass");
    }
}
