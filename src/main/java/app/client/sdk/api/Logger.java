package app.client.sdk.api;

public interface Logger {
    void log(LogLevel level, String message);
}
