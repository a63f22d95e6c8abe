package app.call;

import android.util.Log;

import app.client.sdk.api.LogLevel;
import app.client.sdk.api.Logger;

/**
 * The SDK's log: each line goes to the Android log and, through LogDispatchTask on the user
 * callback executor, to the app's logger if one is set.
 */
public final class CallLogger {
    public static volatile Logger logger;

    public static void error(String message) {
        log(LogLevel.ERROR, message);
    }

    public static void warn(String message) {
        log(LogLevel.WARNING, message);
    }

    public static void warning(String message) {
        log(LogLevel.WARNING, message);
    }

    public static void info(String message) {
        log(LogLevel.INFO, message);
    }

    public static void debug(String message) {
        log(LogLevel.DEBUG, message);
    }

    public static void trace(String message) {
        log(LogLevel.VERBOSE, message);
    }

    public static void verbose(String message) {
        log(LogLevel.VERBOSE, message);
    }

    public static void log(String message) {
        log(LogLevel.INFO, message);
    }

    public static void log(LogLevel level, String message) {
        Log.println(level == LogLevel.ERROR ? Log.ERROR : level == LogLevel.WARNING ? Log.WARN : Log.INFO, "CallLogger", message);
        if (logger != null) {
            Dispatch.executor.execute(new LogDispatchTask(level, message));
        }
    }
}
