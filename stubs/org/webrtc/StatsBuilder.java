// Stand-in for the WebRTC library (org.webrtc), which cannot run here: only the members the app calls.
package org.webrtc;

import java.util.LinkedHashMap;
import java.util.Map;

/** Builds a stats report from what the peer connection sends and receives. */
final class StatsBuilder {
    static RTCStatsReport build(PeerConnection pc) {
        Map<String, RTCStats> stats = new LinkedHashMap<>();
        return new RTCStatsReport(System.currentTimeMillis() * 1000.0, stats);
    }
}
