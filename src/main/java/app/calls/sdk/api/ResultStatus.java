package app.calls.sdk.api;

public enum ResultStatus {
    ON_ERROR
}
