/*
 * Runs one pass of call quality analysis for a new stats report against a shared QualityAnalyzer.
 * It appends the report to the analyzer's window of recent reports and refreshes the outbound
 * stream info. It then evaluates four issues in turn: local video degradation, packet loss, media
 * latency and missing audio. Each check keeps its last level in analyzer.issueLevels and hands an
 * event to the dispatcher's executor only when that level changes, so repeated runs under the same
 * conditions stay silent. The pass ends by asking the analyzer to cache SDPs and reports.
 */
package app.call.sdp;

import app.call.CallLogger;
import app.call.api.AudioInboundStats;
import app.call.api.AudioReceiverKey;
import app.call.api.AudioReceiverStats;
import app.call.api.CallStats;
import app.call.api.IssueLevel;
import app.call.api.IssueType;
import app.api.MediaType;
import app.call.api.OutboundStreamKey;
import app.call.api.OutboundVideoStats;
import app.call.api.ReceiverKey;
import app.call.api.ReceiverStats;
import app.call.api.VideoReceiverKey;
import app.call.api.VideoReceiverStats;
import app.call.events.IssueEventDispatcher;
import app.call.events.IssueEventTask;
import app.call.events.LatencyEvent;
import app.call.events.NoAudioEvent;
import app.call.events.PacketLossEvent;
import app.call.events.VideoDegradationEvent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

//  Task that analyze WebRTC statistics and notifies about call problems.
public final class StatsMonitorTask implements Runnable {

    /**
     * Per-call state shared by every run: the report window, the issue levels, the counters and
     * the dispatcher; each synchronized block below locks on it.
     */
    public final QualityAnalyzer analyzer;
    /**
     * The newest stats report, appended to the window at the start of run.
     */
    public final CallStats report;

    @Override
    public final void run() {
        QualityAnalyzer analyzer = this.analyzer;
        IssueLevel major = IssueLevel.MAJOR;
        IssueLevel minor = IssueLevel.MINOR;
        IssueLevel none = IssueLevel.NONE;
        IssueLevel critical = IssueLevel.CRITICAL;
        // keep the last five reports
        if (analyzer.reports != null) {
            analyzer.reports.add(report);
            // Each run adds one report, so the list reaches six only right after an add; dropping
            // index 0 keeps the five newest in arrival order.
            if (analyzer.reports.size() == 6) {
                analyzer.reports.remove(0);
            }
        }
        synchronized (analyzer) {
            ArrayList<CallStats> reports = analyzer.reports;
            if (reports != null) {
                // With fewer than five reports, outbound streams are refreshed from the newest
                // report on the very first report, or for sizes two to four only while updates are
                // pending.
                if (reports.size() < 5 && (analyzer.reports.size() == 1 || analyzer.pendingStreamUpdates > 0)) {
                    Map<OutboundStreamKey, OutboundVideoStats> streams = analyzer.reports.get(analyzer.reports.size() - 1).outboundVideo;
                    if (streams != null) analyzer.updateOutboundStreams(streams);
                } else if (analyzer.reports.size() == 5) {
                    // Once the window is full, a refresh happens when updates are pending or the
                    // newest report has more outbound video streams than the one before it, for
                    // example four streams after three.
                    if ((analyzer.reports.get(4).outboundVideo != null && analyzer.reports.get(3).outboundVideo != null && analyzer.reports.get(4).outboundVideo.size() > analyzer.reports.get(3).outboundVideo.size()) || analyzer.pendingStreamUpdates > 0) {
                        analyzer.updateOutboundStreams(analyzer.reports.get(4).outboundVideo);
                    }
                }
            }
        }
        // LOCAL_VIDEO_DEGRADATION
        IssueType key = IssueType.LOCAL_VIDEO_DEGRADATION;
        synchronized (analyzer) {
            // compare the requested send resolution with the actual camera resolution
            ArrayList<CallStats> reports = analyzer.reports;
            if (reports != null && !reports.isEmpty() && !analyzer.videoAnalysisDisabled) {
                // local video stats present?
                Map<OutboundStreamKey, OutboundVideoStats> streams = analyzer.reports.get(analyzer.reports.size() - 1).outboundVideo;
                if (streams != null && !streams.isEmpty()) {
                    // Set only after a single-layer VIDEO stream has been analysed, so the
                    // duplicate warning fires for a later VIDEO stream only after an earlier one
                    // was evaluated; each such stream is still analysed and may change the level
                    // again.
                    boolean checked = false;
                    for (Map.Entry<OutboundStreamKey, OutboundVideoStats> entry : streams.entrySet()) {
                        // use only VIDEO streams
                        if (entry.getKey().getMediaType() == MediaType.VIDEO) {
                            if (checked) {
                                CallLogger.warn(analyzer.logPrefix() + "Found multiple local video streams of type VIDEO");
                            }
                            if (entry.getValue().layers.isEmpty()) {
                                CallLogger.warn(analyzer.logPrefix() + "No layer stats: not able to analyze local video degradation");
                            } else if (entry.getValue().layers.size() > 1) {
                                CallLogger.warn(analyzer.logPrefix() + "Found multiple layers: issue is not supported for simulcast");
                            } else {
                                int actualW = entry.getValue().layers.get(0).width;
                                int actualH = entry.getValue().layers.get(0).height;
                                int targetW = entry.getValue().width;
                                int targetH = entry.getValue().height;
                                // A zero-by-zero layer means the camera resolution is unknown, so
                                // no ratio is computed for this report.
                                if (actualW == 0 && actualH == 0) {
                                    // The counter is tested before it is incremented, so with a
                                    // count starting from zero the critical event fires on the
                                    // seventh consecutive unknown resolution, and only if the
                                    // level is not already critical.
                                    if (analyzer.missingResolutionCount > 5 && analyzer.issueLevels.get(key) != critical) {
                                        CallLogger.warn(analyzer.logPrefix() + "Current camera resolution is not detected");
                                        analyzer.issueLevels.put(key, critical);
                                        IssueEventDispatcher dispatcher = analyzer.dispatcher;
                                        VideoDegradationEvent event = new VideoDegradationEvent(critical, targetW, targetH, actualW, actualH);
                                        dispatcher.executor.execute(new IssueEventTask(dispatcher, event));
                                    }
                                    analyzer.missingResolutionCount++;
                                    // Leaves the stream loop, so any later VIDEO streams are not
                                    // examined in this pass.
                                    break;
                                } else {
                                    analyzer.missingResolutionCount = 0;
                                }
                                // Compares the shorter sides. For example, target 1280x720 with
                                // actual 960x540 gives 540/720 = 0.75, which is minor, and actual
                                // 640x360 gives 0.5, which is major.
                                double fraction = (double) Math.min(actualW, actualH) / Math.min(targetW, targetH);
                                IssueLevel level;
                                // The bands are: above 0.85 none, above 0.7 up to 0.85 minor, 0.5
                                // to 0.7 major, below 0.5 critical; NaN, from a zero shorter side
                                // on both actual and target, falls to none.
                                if (fraction > 0.85) {
                                    level = none;
                                } else if (fraction > 0.7 && fraction <= 0.85) {
                                    level = minor;
                                } else if (fraction >= 0.5 && fraction <= 0.7) {
                                    level = major;
                                } else if (fraction < 0.5) {
                                    level = critical;
                                } else {
                                    level = none;
                                }
                                // Only a change of level is logged and dispatched, so a steady
                                // degradation produces a single event.
                                if (analyzer.issueLevels.get(key) != level) {
                                    CallLogger.warn(analyzer.logPrefix() + "Local video degradation detected: level: " + level + ", target: " + targetW + "x" + targetH + ", actual: " + actualW + "x" + actualH);
                                    analyzer.issueLevels.put(key, level);
                                    IssueEventDispatcher dispatcher = analyzer.dispatcher;
                                    VideoDegradationEvent event = new VideoDegradationEvent(level, targetW, targetH, actualW, actualH);
                                    dispatcher.executor.execute(new IssueEventTask(dispatcher, event));
                                }
                                checked = true;
                            }
                        }
                    }
                } else if (analyzer.issueLevels.get(key) != none) {
                    analyzer.issueLevels.put(key, none);
                    IssueEventDispatcher dispatcher = analyzer.dispatcher;
                    VideoDegradationEvent event = new VideoDegradationEvent(none, 0, 0, 0, 0);
                    dispatcher.executor.execute(new IssueEventTask(dispatcher, event));
                }
            }
        }
        // PACKET_LOSS
        synchronized (analyzer) {
            // analyze packet loss only once five reports are collected
            ArrayList<CallStats> reports = analyzer.reports;
            if (reports != null && reports.size() >= 5) {
                // Once the window is full, the tick counter makes packet loss be evaluated on
                // every fifth run rather than on every report.
                if (++analyzer.packetLossTicks >= 5) {
                    CallStats first = analyzer.reports.get(0);
                    CallStats last = analyzer.reports.get(analyzer.reports.size() - 1);
                    double ratio = 0;
                    IssueLevel level;
                    double lost = last.packetsLost - first.packetsLost;
                    // Loss is measured across the window as deltas. For example, first 10 lost and
                    // 990 received, last 60 lost and 1440 received, gives 50 / 500 = 0.1, which is
                    // minor.
                    double total = (last.packetsLost + last.packetsReceived) - (first.packetsLost + first.packetsReceived);
                    // With no packet movement in the window, the level is none and the event ratio
                    // stays 0.
                    if (total != 0) {
                        ratio = lost / total;
                        // The bands are: below 0.1 none, 0.1 up to 0.2 minor, 0.2 up to 0.3 major,
                        // 0.3 and above critical; NaN falls to none.
                        if (ratio < 0.1) {
                            level = none;
                        } else if (ratio >= 0.1 && ratio < 0.2) {
                            level = minor;
                        } else if (ratio >= 0.2 && ratio < 0.3) {
                            level = major;
                        } else if (ratio >= 0.3) {
                            level = critical;
                        } else {
                            level = none;
                        }
                    } else {
                        level = none;
                    }
                    if (analyzer.issueLevels.get(IssueType.PACKET_LOSS) != level) {
                        // notify
                        analyzer.issueLevels.put(IssueType.PACKET_LOSS, level);
                        IssueEventDispatcher dispatcher = analyzer.dispatcher;
                        PacketLossEvent event = new PacketLossEvent(level, ratio);
                        dispatcher.executor.execute(new IssueEventTask(dispatcher, event));
                    }
                    // The counter is reset whether or not the level changed, starting the next
                    // five-run interval.
                    analyzer.packetLossTicks = 0;
                }
            }
        }
        // HIGH_MEDIA_LATENCY
        synchronized (analyzer) {
            // analyze last report
            ArrayList<CallStats> reports = analyzer.reports;
            if (reports != null && !reports.isEmpty()) {
                // The oldest level is dropped before the new one is added, so the list never
                // exceeds five.
                if (analyzer.latencyLevels.size() == 5) {
                    analyzer.latencyLevels.remove(0);
                } else analyzer.latencyLevels.size();
                int max = 0;
                boolean audio = false;
                Map<ReceiverKey, ReceiverStats> receivers = analyzer.reports.get(analyzer.reports.size() - 1).receivers;
                // Takes the single highest playout delay across every receiver's video and audio
                // streams in the newest report.
                for (Map.Entry<ReceiverKey, ReceiverStats> recv : receivers.entrySet()) {
                    for (Map.Entry<VideoReceiverKey, VideoReceiverStats> entry : recv.getValue().videoStreams.entrySet()) {
                        if (entry.getValue().playoutDelay > max) max = entry.getValue().playoutDelay;
                    }
                    if (!recv.getValue().audioStreams.isEmpty()) {
                        audio = true;
                        for (Map.Entry<AudioReceiverKey, AudioReceiverStats> entry : recv.getValue().audioStreams.entrySet()) {
                            if (entry.getValue().playoutDelay > max) max = entry.getValue().playoutDelay;
                        }
                    }
                }
                // Adds half of the round trip time scaled by 1000 to the worst playout delay.
                double computedMax = max + (analyzer.reports.get(analyzer.reports.size() - 1).roundTripTime * 1000.0 / 2.0);
                // Any receiver with audio streams doubles every threshold. For example, a delay of
                // 350 plus 0.1 × 1000 / 2 = 400 is none with audio (limits 400/600/800), but major
                // without it (limits 200/300/400).
                int coef = audio ? 2 : 1;
                IssueLevel level;
                if (computedMax <= 200 * coef) {
                    level = none;
                } else if (computedMax > 200 * coef && computedMax <= 300 * coef) {
                    level = minor;
                } else if (computedMax > 300 * coef && computedMax <= 400 * coef) {
                    level = major;
                } else if (computedMax > 400 * coef) {
                    level = critical;
                } else {
                    level = none;
                }
                analyzer.latencyLevels.add(level);
                // A latency level is reported only after five consecutive runs agree on it, which
                // filters out single-report spikes.
                if (analyzer.latencyLevels.size() == 5) {
                    IssueLevel first = analyzer.latencyLevels.get(0);
                    int count = 0;
                    // Counts the leading entries equal to the first one, stopping at the first
                    // mismatch, so a count of 5 means all five agree.
                    Iterator<IssueLevel> iterator = analyzer.latencyLevels.iterator();
                    while (iterator.hasNext() && first == iterator.next()) count++;
                    if (count == 5) {
                        IssueType type = IssueType.HIGH_MEDIA_LATENCY;
                        if (analyzer.issueLevels.get(type) != first) {
                            analyzer.issueLevels.put(type, first);
                            IssueEventDispatcher dispatcher = analyzer.dispatcher;
                            // The event carries the latency computed in this run, not an average
                            // over the five.
                            LatencyEvent event = new LatencyEvent(first, computedMax);
                            dispatcher.executor.execute(new IssueEventTask(dispatcher, event));
                        }
                    }
                }
            }
        }
        // NO_AUDIO_SIGNAL
        IssueType audioKey = IssueType.NO_AUDIO_SIGNAL;
        synchronized (analyzer) {
            // analyze only once five reports are collected
            ArrayList<CallStats> reports = analyzer.reports;
            if (reports != null && reports.size() >= 5) {
                // calc audio level
                double sum = 0;
                // Sums audioLevel over every inbound audio entry of all five reports; a window
                // with no inbound audio at all also sums to zero.
                Iterator<CallStats> iterator = analyzer.reports.iterator();
                while (iterator.hasNext()) {
                    Map<Object, AudioInboundStats> inbounds = iterator.next().inboundAudio;
                    for (Map.Entry<Object, AudioInboundStats> entry : inbounds.entrySet()) {
                        sum += entry.getValue().audioLevel;
                    }
                }
                // Any positive signal in the window clears a critical level back to none.
                if (sum > 0) {
                    if (analyzer.issueLevels.get(audioKey) == critical) {
                        analyzer.issueLevels.put(audioKey, none);
                        IssueEventDispatcher dispatcher = analyzer.dispatcher;
                        NoAudioEvent event = new NoAudioEvent(none);
                        dispatcher.executor.execute(new IssueEventTask(dispatcher, event));
                    }
                }
                // Silence raises critical only from a stored level of none, so an unset level does
                // not trigger the event.
                if (sum == 0) {
                    // send issue
                    if (analyzer.issueLevels.get(audioKey) == none) {
                        analyzer.issueLevels.put(audioKey, critical);
                        IssueEventDispatcher dispatcher = analyzer.dispatcher;
                        NoAudioEvent event = new NoAudioEvent(critical);
                        dispatcher.executor.execute(new IssueEventTask(dispatcher, event));
                    }
                }
            }
        }
        // Runs after every pass, including passes where every check was skipped.
        analyzer.cacheSdps();
        analyzer.cacheReports();
    }

    public StatsMonitorTask(QualityAnalyzer analyzer, CallStats report) {
        this.analyzer = analyzer;
        this.report = report;
    }
}
