package app.client.sdk.api;

public enum CallRequestPolicy {
    REQUEST_ON_CALL_START,
    REQUEST_ON_CALL_CONNECTED
}
