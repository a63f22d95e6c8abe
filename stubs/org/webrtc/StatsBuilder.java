// Stand-in for the WebRTC library (org.webrtc), which cannot run here: only the members the app calls.
package org.webrtc;

import java.math.BigInteger;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds a stats report (track, media-source, rtp, transport and candidate entries) from what the
 * peer connection sends and receives since ICE connected, under its network conditions.
 */
final class StatsBuilder {
    private final Map<String, RTCStats> stats = new LinkedHashMap<>();
    private final double timestampUs = System.currentTimeMillis() * 1000.0;

    private HashMap<String, Object> add(String type, String id, HashMap<String, Object> members) {
        stats.put(id, new RTCStats(timestampUs, type, id, members));
        return members;
    }

    static RTCStatsReport build(PeerConnection pc) {
        StatsBuilder builder = new StatsBuilder();
        synchronized (pc) {
            builder.collect(pc);
        }
        return new RTCStatsReport(builder.timestampUs, builder.stats);
    }

    private void collect(PeerConnection pc) {
        // Instead of measured counters, traffic grows linearly from the moment ICE connected: at
        // 10 s, audio reports 10 × 32000 / 8 = 40000 bytes and 50 × 10 = 500 packets sent.
        double seconds = pc.connectedAtMs == 0 ? 0 : (System.currentTimeMillis() - pc.connectedAtMs) / 1000.0;
        HashMap<String, Object> codecAudio = new HashMap<>();
        codecAudio.put("mimeType", "audio/opus");
        add("codec", "C111", codecAudio);
        HashMap<String, Object> codecVideo = new HashMap<>();
        codecVideo.put("mimeType", "video/VP8");
        add("codec", "C96", codecVideo);
        HashMap<String, Object> transport = new HashMap<>();
        transport.put("selectedCandidatePairId", "CP");
        add("transport", "TR", transport);
        HashMap<String, Object> pair = new HashMap<>();
        // Without a bitrate cap the pair reports a fixed 2 Mbps available, and a single wifi host
        // pair is always listed, not WebRTC's bandwidth estimate and gathered candidates.
        pair.put("availableOutgoingBitrate", pc.maxBitrateBps == null ? 2000000.0 : pc.maxBitrateBps.doubleValue());
        pair.put("currentRoundTripTime", pc.roundTripTime);
        pair.put("localCandidateId", "L");
        pair.put("remoteCandidateId", "R");
        add("candidate-pair", "CP", pair);
        HashMap<String, Object> local = new HashMap<>();
        local.put("networkType", "wifi");
        local.put("candidateType", "host");
        add("local-candidate", "L", local);
        HashMap<String, Object> remote = new HashMap<>();
        remote.put("candidateType", "host");
        add("remote-candidate", "R", remote);
        int index = 0;
        for (RtpTransceiver transceiver : pc.transceivers) {
            index++;
            boolean audio = transceiver.mediaType == MediaStreamTrack.MediaType.MEDIA_TYPE_AUDIO;
            String kind = audio ? "audio" : "video";
            RtpTransceiver.RtpTransceiverDirection current = transceiver.currentDirection;
            MediaStreamTrack track = transceiver.sender.track;
            if (current != null && current.sends() && track != null) {
                String trackStatsId = "T-out-" + index;
                HashMap<String, Object> trackStats = add("track", trackStatsId, new HashMap<>());
                trackStats.put("kind", kind);
                trackStats.put("remoteSource", false);
                trackStats.put("trackIdentifier", track.id());
                trackStats.put("mediaSourceId", "S" + index);
                HashMap<String, Object> source = add("media-source", "S" + index, new HashMap<>());
                if (audio) {
                    source.put("audioLevel", track.enabled() ? 0.1 : 0.0);
                    outbound(index, kind, trackStatsId, null, seconds * (track.enabled() ? 32000 : 0), 50 * seconds);
                } else {
                    VideoSource videoSource = ((VideoTrack) track).source;
                    long width = videoSource == null ? 0 : videoSource.width;
                    long height = videoSource == null ? 0 : videoSource.height;
                    source.put("width", width);
                    source.put("height", height);
                    source.put("framesPerSecond", 30L);
                    if (transceiver.sender.parameters.encodings.isEmpty()) {
                        layer(outbound(index, kind, trackStatsId, null, seconds * (track.enabled() ? 500000 : 0), 30 * seconds),
                                width, height, pc.encoderScale);
                    }
                    for (RtpParameters.Encoding encoding : transceiver.sender.parameters.encodings) {
                        double scale = encoding.scaleResolutionDownBy == null ? 1.0 : encoding.scaleResolutionDownBy;
                        // Each encoding gets its own outbound entry, with its bitrate and frame
                        // size divided by its scale. At scale 2 with a 1280x720 source and an
                        // encoderScale of 1, that gives 250000 bit/s and 640x360.
                        layer(outbound(index, kind, trackStatsId, encoding.rid, seconds * (track.enabled() ? 500000 / scale : 0), 30 * seconds),
                                width, height, pc.encoderScale * scale);
                    }
                }
            }
            if (current != null && current.receives() && transceiver.remoteTrackAnnounced) {
                String trackStatsId = "T-in-" + index;
                HashMap<String, Object> trackStats = add("track", trackStatsId, new HashMap<>());
                trackStats.put("kind", kind);
                trackStats.put("remoteSource", true);
                trackStats.put("trackIdentifier", transceiver.receiver.track.id());
                trackStats.put("jitterBufferMs", 40);
                if (audio) {
                    trackStats.put("audioLevel", pc.remoteAudioLevel);
                } else {
                    // Inbound video always reports 640x480 and a 40 ms jitter buffer, whatever was
                    // received.
                    trackStats.put("frameWidth", 640L);
                    trackStats.put("frameHeight", 480L);
                }
                long packets = (long) ((audio ? 50 : 30) * seconds);
                long lost = (long) (packets * pc.packetLoss);
                HashMap<String, Object> inbound = add("inbound-rtp", "IN" + index, new HashMap<>());
                inbound.put("mediaType", kind);
                inbound.put("trackId", trackStatsId);
                inbound.put("bytesReceived", BigInteger.valueOf((long) (seconds * (audio ? 4000 : 62500))));
                inbound.put("packetsReceived", packets - lost);
                inbound.put("packetsLost", (int) lost);
                inbound.put("codecId", audio ? "C111" : "C96");
            }
        }
    }

    private HashMap<String, Object> outbound(int index, String kind, String trackStatsId, String rid, double bits, double packets) {
        HashMap<String, Object> outbound = add("outbound-rtp", "OUT" + index + (rid == null ? "" : "-" + rid), new HashMap<>());
        outbound.put("mediaType", kind);
        outbound.put("trackId", trackStatsId);
        outbound.put("transportId", "TR");
        outbound.put("bytesSent", BigInteger.valueOf((long) (bits / 8)));
        outbound.put("packetsSent", (long) packets);
        outbound.put("codecId", kind.equals("audio") ? "C111" : "C96");
        if (rid != null) {
            outbound.put("rid", rid);
        }
        return outbound;
    }

    private static void layer(HashMap<String, Object> outbound, long width, long height, double scale) {
        outbound.put("frameWidth", (long) (width / scale));
        outbound.put("frameHeight", (long) (height / scale));
        outbound.put("framesPerSecond", 30.0);
    }
}
