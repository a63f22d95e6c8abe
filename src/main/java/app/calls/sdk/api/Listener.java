package app.calls.sdk.api;

public interface Listener {
}
