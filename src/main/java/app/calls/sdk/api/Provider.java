package app.calls.sdk.api;

public interface Provider {
}
