/*
 * Turns one WebRTC statistics report into a CallStats snapshot and hands it to a listener.
 * buildCallStats first sorts the report's entries into sending and receiving audio and video lists
 * plus media sources. It then resolves each sending track, each participant's receiving tracks and
 * the selected transport pair by following id references between entries: track id, trackId,
 * mediaSourceId, codecId, transportId and candidate ids. Three maps on the instance carry
 * per-track sender stats and per-participant receiver stats from one call to the next. The
 * call-wide totals are summed from those maps rather than only from the current report, and the
 * find and filter helpers do linear lookups in the sorted lists.
 */
package app.call.sdp;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.call.CallLogger;
import app.call.model.AudioReceiverStats;
import app.call.model.AudioSenderStats;
import app.call.model.AudioTrack;
import app.call.model.CallStats;
import app.call.model.PeerConnectionStats;
import app.call.model.VideoReceiverStats;
import app.call.model.VideoSenderLayer;
import app.call.model.VideoSenderStats;
import app.call.model.VideoTrack;
import org.webrtc.RTCStats;
import org.webrtc.RTCStatsReport;

public class PeerStatsProcessor {

    /**
     * Single-thread executor: tasks submitted to it run one at a time, in submission order, on one
     * worker thread.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Sender stats by audio track, kept across calls to buildCallStats. buildCallStats only puts
     * into this map, so an entry is replaced per key but not removed, and the sent totals include
     * tracks stored by earlier reports.
     */
    public HashMap<AudioTrackKey, AudioSenderStats> audioSendStats = new HashMap<>();
    /**
     * Video sender stats by track, kept across calls; an entry is written only when the track's
     * entry is found in the report.
     */
    public HashMap<VideoTrackKey, VideoSenderStats> videoSendStats = new HashMap<>();
    /**
     * Receiver stats per participant, kept across calls; each value is one object that is reused
     * and updated on every report that lists that participant.
     */
    public HashMap<Participant, PeerConnectionStats> peerStats = new HashMap<>();

    /**
     * Synchronized so that calls on one instance run one at a time and their updates to the three
     * maps do not interleave. statsCallback must be a CallStatsHandler because it is cast before
     * delivery, and the callback runs on the calling thread while the lock is still held.
     */
    public final synchronized void buildCallStats(RTCStatsReport statsReport,
                                                  List<AudioTrackKey> audioSenderTracks, List<VideoTrackKey> videoSenderTracks,
                                                  List<Participant> participants, StatsListener statsCallback) {

        // When any of the maps is null, the report is dropped and no callback is made.
        if (videoSendStats == null || audioSendStats == null || peerStats == null) {
            CallLogger.log("PCStatisticsProcessing: buildCallStats: processing was stopped");
            return;
        }

        CallStats callStats = new CallStats();
        // Entries are split by direction and kind. Each list mixes 'track' entries with the
        // matching outbound-rtp or inbound-rtp entries, and the lookups below tell them apart by
        // the member they carry, trackIdentifier versus trackId.
        ArrayList<RTCStats> audioTrackSend = new ArrayList<>();
        ArrayList<RTCStats> videoTrackSend = new ArrayList<>();
        ArrayList<RTCStats> audioTrackRec = new ArrayList<>();
        ArrayList<RTCStats> videoTrackRec = new ArrayList<>();
        ArrayList<RTCStats> mediaSource = new ArrayList<>();

        for (Map.Entry<String, RTCStats> statsEntry : statsReport.getStatsMap().entrySet()) {
            RTCStats localStats = statsEntry.getValue();
            if (localStats.getType().equals("track")) {
                HashMap<String, Object> members = (HashMap<String, Object>) localStats.getMembers();
                String kind = (String) members.get("kind");
                Boolean remote = (Boolean) members.get("remoteSource");
                // A track entry without kind or remoteSource cannot be classified; skipping the
                // rest of the loop body loses nothing, because the other type checks cannot match
                // a 'track' entry.
                if (kind == null || remote == null) {
                    continue;
                }
                // remoteSource false marks a locally captured track, which goes to a sending list;
                // true goes to a receiving list.
                if (kind.equals("audio") && !remote) {
                    audioTrackSend.add(localStats);
                }
                if (kind.equals("audio") && remote) {
                    audioTrackRec.add(localStats);
                }
                if (kind.equals("video") && !remote) {
                    videoTrackSend.add(localStats);
                }
                if (kind.equals("video") && remote) {
                    videoTrackRec.add(localStats);
                }
            }
            if (localStats.getType().equals("inbound-rtp")) {
                String kind = (String) localStats.getMembers().get("mediaType");
                if (kind == null) {
                    continue;
                }
                // mediaType values other than audio and video fall through the switch, and the
                // entry is not kept.
                switch (kind) {
                    case "audio": {
                        audioTrackRec.add(localStats);
                        break;
                    }
                    case "video": {
                        videoTrackRec.add(localStats);
                        break;
                    }
                }
            }
            if (localStats.getType().equals("outbound-rtp")) {
                String kind = (String) localStats.getMembers().get("mediaType");
                if (kind == null) {
                    continue;
                }
                switch (kind) {
                    case "audio": {
                        audioTrackSend.add(localStats);
                        break;
                    }
                    case "video": {
                        videoTrackSend.add(localStats);
                        break;
                    }
                }
            }
            // Media-source entries hold capture-side values (audio level, source resolution, frame
            // rate) that a sending track points to with its mediaSourceId.
            if (localStats.getType().equals("media-source")) {
                mediaSource.add(localStats);
            }
        }

        callStats.audioSenders = new HashMap<>();

        // Taken from the transportId of the last audio sender whose outbound entry is found. If no
        // audio sender resolves, it stays null and the network fields of CallStats keep their
        // defaults.
        RTCStats transportStats = null;

        for (AudioTrackKey senderTrack : audioSenderTracks) {
            // Invalid keys get no entry in either map.
            if (!senderTrack.isValid()) {
                continue;
            }
            // A sender whose track is missing from the report still gets an all-default entry, and
            // that entry replaces any earlier stats stored under the same key.
            AudioSenderStats senderStats = new AudioSenderStats();
            // First finds the track entry by the public track id. The lookup below then finds the
            // outbound entry whose trackId points at that entry's stats id.
            RTCStats localStats = findStatsByMember(audioTrackSend, "trackIdentifier", senderTrack.getId());
            if (localStats != null) {
                localStats.getTimestampUs();
                if (localStats.getMembers().containsKey("mediaSourceId")) {
                    String mediaSourceId = (String) localStats.getMembers().get("mediaSourceId");
                    if (mediaSourceId != null) {
                        RTCStats rtcStats = findStatsById(mediaSource, mediaSourceId);
                        if (rtcStats != null) {
                            Double audioLevel = (Double) rtcStats.getMembers().get("audioLevel");
                            // A media source without audioLevel gives 0; a missing media source
                            // leaves the field at the AudioSenderStats default.
                            senderStats.audioLevel = audioLevel != null ? audioLevel : 0.;
                        }
                    }
                }
                RTCStats outboundTrack = findStatsByMember(audioTrackSend, "trackId", localStats.getId());
                if (outboundTrack != null) {
                    String transportId = (String) outboundTrack.getMembers().get("transportId");
                    // Overwritten for each audio sender, so with several senders the last resolved
                    // one decides which transport is read.
                    transportStats = statsReport.getStatsMap().get(transportId);
                    if (outboundTrack.getMembers().containsKey("bytesSent")) {
                        BigInteger bytesSent = (BigInteger) outboundTrack.getMembers().get("bytesSent");
                        // bytesSent arrives as a BigInteger and is narrowed with longValue, which
                        // keeps only its low 64 bits.
                        senderStats.bytesSent = bytesSent != null ? bytesSent.longValue() : 0L;
                    }
                    if (outboundTrack.getMembers().containsKey("packetsSent")) {
                        Long packetsSent = (Long) outboundTrack.getMembers().get("packetsSent");
                        senderStats.packetsSent = packetsSent != null ? packetsSent : 0L;
                    }
                    String codecId = (String) outboundTrack.getMembers().get("codecId");
                    RTCStats codec = statsReport.getStatsMap().get(codecId);
                    // A codecId with no matching entry yields a null codec name.
                    senderStats.codec = extractCodecName(codec);
                }
            }
            audioSendStats.put(senderTrack, senderStats);
            callStats.audioSenders.put(senderTrack, senderStats);
        }

        if (audioSendStats != null) {
            // Sums every stored sender, not only those in audioSenderTracks, so a track that
            // stopped appearing keeps adding its last values. Example: stored senders with 1000
            // and 500 bytes give audioBytesSent 1500.
            for (Map.Entry<AudioTrackKey, AudioSenderStats> localTracksStatsEntry : audioSendStats.entrySet()) {
                callStats.audioBytesSent = callStats.audioBytesSent + localTracksStatsEntry.getValue().bytesSent;
                callStats.audioPacketsSent = callStats.audioPacketsSent + localTracksStatsEntry.getValue().packetsSent;
            }
        }

        callStats.videoSenders = new HashMap<>();

        for (VideoTrackKey senderTrack : videoSenderTracks) {
            // Null or invalid keys are skipped. Unlike audio, a valid key whose track entry is
            // missing also gets no new entry, so its earlier stats stay in videoSendStats.
            if (senderTrack == null || !senderTrack.isValid()) {
                continue;
            }
            RTCStats localStats = findStatsByMember(videoTrackSend, "trackIdentifier", senderTrack.getId());
            if (localStats != null) {
                VideoSenderStats senderStats = new VideoSenderStats();
                localStats.getTimestampUs();
                senderStats.layers = new ArrayList<>();
                // Each outbound entry whose trackId points at this track is one layer; with
                // simulcast there are several, each with its own rid. Layer bytes and packets are
                // summed into the sender totals.
                List<RTCStats> tracks = filterStatsByMember(videoTrackSend, "trackId", localStats.getId());
                for (RTCStats track : tracks) {
                    VideoSenderLayer layerStats = new VideoSenderLayer();
                    if (track.getMembers().containsKey("rid")) {
                        layerStats.rid = (String) track.getMembers().get("rid");
                    }
                    if (track.getMembers().containsKey("bytesSent")) {
                        BigInteger bytesSent = (BigInteger) track.getMembers().get("bytesSent");
                        long bytes = bytesSent != null ? bytesSent.longValue() : 0;
                        layerStats.bytesSent = bytes;
                        senderStats.bytesSent = senderStats.bytesSent + bytes;
                    }
                    if (track.getMembers().containsKey("packetsSent")) {
                        Long packetsSent = (Long) track.getMembers().get("packetsSent");
                        long packets = packetsSent != null ? packetsSent : 0;
                        layerStats.packetsSent = packets;
                        senderStats.packetsSent = senderStats.packetsSent + packets;
                    }
                    if (track.getMembers().containsKey("codecId")) {
                        String codecId = (String) track.getMembers().get("codecId");
                        RTCStats codec = statsReport.getStatsMap().get(codecId);
                        // Each layer with a codecId overwrites the codec, so the last such layer
                        // in list order decides it.
                        senderStats.codec = extractCodecName(codec);
                    }

                    if (track.getMembers().containsKey("frameWidth")) {
                        Long width = (Long) track.getMembers().get("frameWidth");
                        layerStats.width = width != null ? width.intValue() : 0;
                    }
                    if (track.getMembers().containsKey("frameHeight")) {
                        Long height = (Long) track.getMembers().get("frameHeight");
                        layerStats.height = height != null ? height.intValue() : 0;
                    }
                    if (track.getMembers().containsKey("framesPerSecond")) {
                        Double framerate = (Double) track.getMembers().get("framesPerSecond");
                        // framesPerSecond is a Double here and is truncated, so 29.97 becomes 29.
                        layerStats.framesPerSecond = framerate != null ? framerate.intValue() : 0;
                    }

                    // Estimated bitrate for the layer by resolution tier
                    int pixels = layerStats.width * layerStats.height;
                    if (pixels <= 320 * 240) {
                        senderStats.estimatedBitrate += 150000;
                    } else if (pixels <= 640 * 480) {
                        senderStats.estimatedBitrate += 500000;
                    } else {
                        senderStats.estimatedBitrate += 2100000;
                    }
                    senderStats.layers.add(layerStats);
                }

                // Resolution and frame rate at this level come from the media source, so they
                // describe the captured video rather than any encoded layer.
                if (localStats.getMembers().containsKey("mediaSourceId")) {
                    String mediaSourceId = (String) localStats.getMembers().get("mediaSourceId");
                    if (mediaSourceId != null && !mediaSource.isEmpty()) {
                        RTCStats rtcStats = findStatsById(mediaSource, mediaSourceId);
                        if (rtcStats != null) {
                            if (rtcStats.getMembers().containsKey("width")) {
                                Long width = (Long) rtcStats.getMembers().get("width");
                                senderStats.width = width != null ? width.intValue() : 0;
                            }
                            if (rtcStats.getMembers().containsKey("height")) {
                                Long height = (Long) rtcStats.getMembers().get("height");
                                senderStats.height = height != null ? height.intValue() : 0;
                            }
                            if (rtcStats.getMembers().containsKey("framesPerSecond")) {
                                // Read as Number so that both integer and floating values are
                                // accepted; the value is truncated to int.
                                Number framerate = (Number) rtcStats.getMembers().get("framesPerSecond");
                                senderStats.framesPerSecond = framerate != null ? framerate.intValue() : 0;
                            }
                        }
                    }
                }
                videoSendStats.put(senderTrack, senderStats);
                callStats.videoSenders.put(senderTrack, senderStats);
            }
        }

        // As with audio, the totals cover every stored sender, including those absent from this
        // report.
        for (Map.Entry<VideoTrackKey, VideoSenderStats> localTracksStatsEntry : videoSendStats.entrySet()) {
            callStats.videoBytesSent = callStats.videoBytesSent + localTracksStatsEntry.getValue().bytesSent;
            callStats.videoPacketsSent = callStats.videoPacketsSent + localTracksStatsEntry.getValue().packetsSent;
        }

        callStats.peers = new HashMap<>();

        for (Participant participant : participants) {
            // The track maps of lastStats hold only this report's tracks, and lastStats goes into
            // the snapshot. Its totals, though, are summed from peerCurrentStats, the retained
            // record that is created the first time a participant is seen and stored back below.
            PeerConnectionStats lastStats = new PeerConnectionStats();
            lastStats.audioTracks = new HashMap<>();
            lastStats.videoTracks = new HashMap<>();

            PeerConnectionStats peerCurrentStats = peerStats.get(participant);
            if (peerCurrentStats == null) {
                peerCurrentStats = new PeerConnectionStats();
                peerCurrentStats.audioTracks = new HashMap<>();
                peerCurrentStats.videoTracks = new HashMap<>();
            }

            // Every listed audio track gets an entry; if no track entry matches, all of its fields
            // keep their defaults.
            for (AudioTrack audioTrack : participant.getAudioTracks()) {
                AudioReceiverStats trackStats = new AudioReceiverStats();

                RTCStats localStats = findStatsByMember(audioTrackRec, "trackIdentifier", audioTrack.getId());
                if (localStats != null) {
                    localStats.getTimestampUs();
                    if (localStats.getMembers().containsKey("jitterBufferMs")) {
                        Integer jitter = (Integer) localStats.getMembers().get("jitterBufferMs");
                        trackStats.jitterBufferMs = jitter != null ? jitter : 0;
                    }
                    if (localStats.getMembers().containsKey("audioLevel")) {
                        Double audioLevel = (Double) localStats.getMembers().get("audioLevel");
                        trackStats.audioLevel = audioLevel != null ? audioLevel : 0.;
                    }
                    // The inbound-rtp entry is found through its trackId, which points at the
                    // track entry's stats id.
                    RTCStats inboundStats = findStatsByMember(audioTrackRec, "trackId", localStats.getId());
                    if (inboundStats != null) {
                        if (inboundStats.getMembers().containsKey("bytesReceived")) {
                            BigInteger bytesReceived = (BigInteger) inboundStats.getMembers().get("bytesReceived");
                            trackStats.bytesReceived = bytesReceived != null ? bytesReceived.longValue() : 0L;
                        }
                        if (inboundStats.getMembers().containsKey("packetsReceived")) {
                            Long packetsReceived = (Long) inboundStats.getMembers().get("packetsReceived");
                            trackStats.packetsReceived = packetsReceived != null ? packetsReceived : 0L;
                        }
                        if (inboundStats.getMembers().containsKey("packetsLost")) {
                            Integer packetsLost = (Integer) inboundStats.getMembers().get("packetsLost");
                            trackStats.packetsLost = packetsLost != null ? packetsLost : 0;
                        }
                        // The loss rate is lost divided by (lost plus received): 5 lost and 95
                        // received give 0.05. When both are zero, the rate keeps its default and
                        // no division happens.
                        long packets = trackStats.packetsReceived + trackStats.packetsLost;
                        if (packets != 0) {
                            trackStats.lossRate = (double) trackStats.packetsLost / packets;
                        }
                        String codecId = (String) inboundStats.getMembers().get("codecId");
                        RTCStats codec = statsReport.getStatsMap().get(codecId);
                        trackStats.codec = extractCodecName(codec);
                    }
                }

                // The earlier entry is matched by id rather than by map key, so an entry stored
                // under a different AudioTrack object with the same id is replaced instead of
                // being kept beside the new one. If several match, only the last one found is
                // removed.
                AudioTrack key = null;
                for (Map.Entry<AudioTrack, AudioReceiverStats> audioTracksEntry : peerCurrentStats.audioTracks.entrySet()) {
                    if (audioTracksEntry.getKey().getId().equals(audioTrack.getId())) {
                        key = audioTracksEntry.getKey();
                    }
                }
                if (key != null) {
                    peerCurrentStats.audioTracks.remove(key);
                }
                peerCurrentStats.audioTracks.put(audioTrack, trackStats);
                lastStats.audioTracks.put(audioTrack, trackStats);
            }

            for (VideoTrack videoTrack : participant.getVideoTracks()) {
                VideoReceiverStats trackStats = new VideoReceiverStats();

                RTCStats localStats = findStatsByMember(videoTrackRec, "trackIdentifier", videoTrack.getId());
                if (localStats != null) {
                    localStats.getTimestampUs();
                    if (localStats.getMembers().containsKey("frameWidth")) {
                        Long width = (Long) localStats.getMembers().get("frameWidth");
                        trackStats.width = width != null ? width.intValue() : 0;
                    }
                    if (localStats.getMembers().containsKey("frameHeight")) {
                        Long height = (Long) localStats.getMembers().get("frameHeight");
                        trackStats.height = height != null ? height.intValue() : 0;
                    }
                    if (localStats.getMembers().containsKey("jitterBufferMs")) {
                        Integer jitter = (Integer) localStats.getMembers().get("jitterBufferMs");
                        trackStats.jitterBufferMs = jitter != null ? jitter : 0;
                    }

                    RTCStats inboundStats = findStatsByMember(videoTrackRec, "trackId", localStats.getId());
                    if (inboundStats != null) {
                        if (inboundStats.getMembers().containsKey("bytesReceived")) {
                            BigInteger bytesReceived = (BigInteger) inboundStats.getMembers().get("bytesReceived");
                            trackStats.bytesReceived = bytesReceived != null ? bytesReceived.longValue() : 0L;
                        }
                        if (inboundStats.getMembers().containsKey("packetsReceived")) {
                            Long packetsReceived = (Long) inboundStats.getMembers().get("packetsReceived");
                            trackStats.packetsReceived = packetsReceived != null ? packetsReceived : 0L;
                        }
                        if (inboundStats.getMembers().containsKey("packetsLost")) {
                            Integer packetsLost = (Integer) inboundStats.getMembers().get("packetsLost");
                            trackStats.packetsLost = packetsLost != null ? packetsLost : 0;
                        }
                        long packets = trackStats.packetsReceived + trackStats.packetsLost;
                        if (packets != 0) {
                            trackStats.lossRate = (double) trackStats.packetsLost / packets;
                        }
                        String codecId = (String) inboundStats.getMembers().get("codecId");
                        RTCStats codec = statsReport.getStatsMap().get(codecId);
                        trackStats.codec = extractCodecName(codec);
                    }
                }

                VideoTrack key = null;
                for (Map.Entry<VideoTrack, VideoReceiverStats> videoTracksEntry : peerCurrentStats.videoTracks.entrySet()) {
                    // Stored keys with a null id are never matched.
                    if (videoTracksEntry.getKey().getId() != null && videoTracksEntry.getKey().getId().equals(videoTrack.getId())) {
                        key = videoTracksEntry.getKey();
                    }
                }
                if (key != null) {
                    peerCurrentStats.videoTracks.remove(key);
                }
                peerCurrentStats.videoTracks.put(videoTrack, trackStats);
                lastStats.videoTracks.put(videoTrack, trackStats);
            }

            // Per-participant totals are summed over all retained tracks, including ones no longer
            // listed, and are copied into both the snapshot and the retained record.
            for (Map.Entry<AudioTrack, AudioReceiverStats> track : peerCurrentStats.audioTracks.entrySet()) {
                lastStats.audioPacketsReceived += track.getValue().packetsReceived;
                lastStats.audioBytesReceived += track.getValue().bytesReceived;
                lastStats.audioPacketsLost += track.getValue().packetsLost;
            }
            peerCurrentStats.audioPacketsReceived = lastStats.audioPacketsReceived;
            peerCurrentStats.audioBytesReceived = lastStats.audioBytesReceived;
            peerCurrentStats.audioPacketsLost = lastStats.audioPacketsLost;

            for (Map.Entry<VideoTrack, VideoReceiverStats> track : peerCurrentStats.videoTracks.entrySet()) {
                lastStats.videoPacketsReceived += track.getValue().packetsReceived;
                lastStats.videoBytesReceived += track.getValue().bytesReceived;
                lastStats.videoPacketsLost += track.getValue().packetsLost;
            }
            peerCurrentStats.videoPacketsReceived = lastStats.videoPacketsReceived;
            peerCurrentStats.videoBytesReceived = lastStats.videoBytesReceived;
            peerCurrentStats.videoPacketsLost = lastStats.videoPacketsLost;

            statsReport.getTimestampUs();
            // Packets and bytes received are audio plus video: 400 audio and 1200 video packets
            // give 1600.
            long packetsPerGroup = lastStats.audioPacketsReceived + lastStats.videoPacketsReceived;
            lastStats.packetsReceived = packetsPerGroup;

            long bytesPerGroup = lastStats.audioBytesReceived + lastStats.videoBytesReceived;
            lastStats.bytesReceived = bytesPerGroup;

            peerCurrentStats.packetsReceived = packetsPerGroup;

            peerCurrentStats.bytesReceived = bytesPerGroup;

            peerStats.put(participant, peerCurrentStats);
            callStats.peers.put(participant, lastStats);
        }

        callStats.timestamp = statsReport.getTimestampUs();
        // Call-wide received totals sum every participant ever stored in peerStats, not only those
        // passed in this call.
        for (Map.Entry<Participant, PeerConnectionStats> peerEntry : peerStats.entrySet()) {
            callStats.audioBytesReceived = callStats.audioBytesReceived + peerEntry.getValue().audioBytesReceived;
            callStats.audioPacketsReceived = callStats.audioPacketsReceived + peerEntry.getValue().audioPacketsReceived;
            callStats.videoBytesReceived = callStats.videoBytesReceived + peerEntry.getValue().videoBytesReceived;
            callStats.videoPacketsReceived = callStats.videoPacketsReceived + peerEntry.getValue().videoPacketsReceived;
            callStats.audioPacketsLost = callStats.audioPacketsLost + peerEntry.getValue().audioPacketsLost;
            callStats.videoPacketsLost = callStats.videoPacketsLost + peerEntry.getValue().videoPacketsLost;
            callStats.totalPacketsLost = callStats.totalPacketsLost + peerEntry.getValue().audioPacketsLost + peerEntry.getValue().videoPacketsLost;
        }
        callStats.totalBytesReceived = callStats.totalBytesReceived + callStats.audioBytesReceived + callStats.videoBytesReceived;
        callStats.totalPacketsReceived = callStats.totalPacketsReceived + callStats.audioPacketsReceived + callStats.videoPacketsReceived;
        // Example: 30 lost and 970 received give packetLossRate 0.03; with no packets at all, the
        // rate keeps its default.
        long sum = callStats.totalPacketsLost + callStats.totalPacketsReceived;
        if (sum != 0) {
            callStats.packetLossRate = (double) callStats.totalPacketsLost / sum;
        }

        if (transportStats != null) {
            // The transport's selected candidate pair gives the outgoing bitrate, the round-trip
            // time and the local and remote candidate entries; without a pair, none of these
            // fields are set.
            String candidatePairId = (String) transportStats.getMembers().get("selectedCandidatePairId");
            RTCStats candidatePairStats = statsReport.getStatsMap().get(candidatePairId);
            if (candidatePairStats != null) {

                if (candidatePairStats.getMembers().containsKey("availableOutgoingBitrate")) {
                    Double value = (Double) candidatePairStats.getMembers().get("availableOutgoingBitrate");
                    callStats.availableOutgoingBitrate = value != null ? value : 0.;
                }

                if (candidatePairStats.getMembers().containsKey("currentRoundTripTime")) {
                    Double value = (Double) candidatePairStats.getMembers().get("currentRoundTripTime");
                    callStats.currentRoundTripTime = value != null ? value : 0.;
                }

                String localId = (String) candidatePairStats.getMembers().get("localCandidateId");
                String remoteId = (String) candidatePairStats.getMembers().get("remoteCandidateId");
                RTCStats localStats = statsReport.getStatsMap().get(localId);
                RTCStats remoteStats = statsReport.getStatsMap().get(remoteId);
                if (localStats != null) {
                    // Values are copied as they stand and are null when the candidate entry lacks
                    // them.
                    callStats.networkType = (String) localStats.getMembers().get("networkType");
                    callStats.localCandidateType = (String) localStats.getMembers().get("candidateType");
                }
                if (remoteStats != null) {
                    callStats.remoteCandidateType = (String) remoteStats.getMembers().get("candidateType");
                }
            }
        }

        ((CallStatsHandler) statsCallback).onCallStats(callStats);
    }

    /**
     * Linear search that returns the first entry whose stats id equals id, or null.
     */
    public final RTCStats findStatsById(List<RTCStats> list, String id) {
        for (RTCStats stats : list) {
            if (stats.getId().equals(id)) {
                return stats;
            }
        }
        return null;
    }

    /**
     * Returns the first entry whose named member equals id, or null; entries lacking the member
     * are passed over, and list order decides which match wins.
     */
    public final RTCStats findStatsByMember(List<RTCStats> list, String memberType, String id) {
        for (RTCStats stats : list) {
            String trackId = (String) stats.getMembers().get(memberType);
            if (trackId != null && trackId.equals(id)) {
                return stats;
            }
        }
        return null;
    }

    /**
     * Same test as findStatsByMember, but returns every match in list order, or an empty list when
     * there is none.
     */
    public final List<RTCStats> filterStatsByMember(List<RTCStats> list, String memberType, String id) {
        ArrayList<RTCStats> matches = new ArrayList<>();
        for (RTCStats stats : list) {
            String trackId = (String) stats.getMembers().get(memberType);
            if (trackId != null && trackId.equals(id)) {
                matches.add(stats);
            }
        }
        return matches;
    }

    /**
     * Returns the part of mimeType after the first slash, so audio/opus gives opus. A value
     * without a slash is returned whole, since indexOf gives -1 and substring then starts at 0.
     * Returns null when the codec entry or its mimeType is missing.
     */
    public final String extractCodecName(RTCStats codecStats) {
        String codecName = null;
        if (codecStats != null) {
            if (codecStats.getMembers().containsKey("mimeType")) {
                String mimeType = (String) codecStats.getMembers().get("mimeType");
                if (mimeType != null) {
                    codecName = mimeType.substring(mimeType.indexOf("/") + 1);
                }
            }
        }
        return codecName;
    }

    /**
     * Declares no methods; buildCallStats casts the listener to CallStatsHandler to deliver its
     * result.
     */
    public interface StatsListener {}
}
