package app.client.sdk.api;

public enum ErrorCode {
    INTERNAL_ERROR,
    TIMEOUT,
    CONNECTION_CLOSED
}
