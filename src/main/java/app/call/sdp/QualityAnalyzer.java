package app.call.sdp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.call.api.CallStats;
import app.call.api.IssueLevel;
import app.call.api.IssueType;
import app.call.api.OutboundStreamKey;
import app.call.api.OutboundVideoStats;
import app.call.events.IssueEventDispatcher;

/** The state of a call's quality rules (StatsMonitorTask): the last reports and each issue's level. */
public class QualityAnalyzer {
    public final Call call;
    public ArrayList<CallStats> reports = new ArrayList<>();
    public int pendingStreamUpdates;
    public int missingResolutionCount;
    public int packetLossTicks;
    public boolean videoAnalysisDisabled;
    public final Map<IssueType, IssueLevel> issueLevels = new HashMap<>();
    public final IssueEventDispatcher dispatcher;
    public final List<IssueLevel> latencyLevels = new ArrayList<>();
    public final Map<OutboundStreamKey, OutboundVideoStats> outboundStreams = new HashMap<>();

    public QualityAnalyzer(Call call, IssueEventDispatcher dispatcher) {
        this.call = call;
        this.dispatcher = dispatcher;
        for (IssueType type : IssueType.values()) {
            issueLevels.put(type, IssueLevel.NONE);
        }
    }

    /** Keeps the streams the degradation rule compares against. */
    public void updateOutboundStreams(Map<OutboundStreamKey, OutboundVideoStats> streams) {
        outboundStreams.clear();
        outboundStreams.putAll(streams);
        if (pendingStreamUpdates > 0) {
            pendingStreamUpdates--;
        }
    }

    public String logPrefix() {
        return "QualityAnalyzer " + call.logPrefix();
    }

    public void cacheSdps() {
    }

    public void cacheReports() {
    }
}
