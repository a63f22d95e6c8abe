// Stand-in for the WebRTC library (org.webrtc), which cannot run here: only the members the app calls.
package org.webrtc;

public class Logging {
    public enum Severity {
        LS_VERBOSE, LS_INFO, LS_WARNING, LS_ERROR, LS_NONE
    }

    static Loggable loggable;
    static Severity minSeverity = Severity.LS_NONE;

    public static void injectLoggable(Loggable injected, Severity severity) {
        loggable = injected;
        minSeverity = severity;
    }

    static void log(Severity severity, String tag, String message) {
        if (loggable != null && severity.ordinal() >= minSeverity.ordinal()) {
            loggable.onLogMessage(message, severity, tag);
        }
    }
}
