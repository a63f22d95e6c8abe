/*
 * Delivers one log line to CallLogger.logger when run. The logger is read at run time, so if none
 * is set then the message is dropped.
 */
package app.call;

import app.client.sdk.api.LogLevel;
import app.client.sdk.api.Logger;

public final class LogDispatchTask implements Runnable {
    public final LogLevel level;
    public final String message;

    public LogDispatchTask(LogLevel level, String message) {
        this.level = level;
        this.message = message;
    }

    @Override
    public final void run() {
        LogLevel level = this.level;
        String message = this.message;
        Logger logger = CallLogger.logger;
        if (logger != null) {
            logger.log(level, message);
        }
    }
}
