/*
 * Severity of a call quality issue, from NONE up to CRITICAL.
 */
package app.call.api;

public enum IssueLevel {
    NONE, MINOR, MAJOR, CRITICAL
}
