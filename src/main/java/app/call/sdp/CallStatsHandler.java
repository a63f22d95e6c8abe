package app.call.sdp;

import app.call.model.CallStats;

/** Receives the call stats built from each report. */
public interface CallStatsHandler extends PeerStatsProcessor.StatsListener {
    void onCallStats(CallStats stats);
}
