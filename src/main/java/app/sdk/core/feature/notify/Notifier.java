package app.sdk.core.feature.notify;

/** Receives each new token. */
public interface Notifier {
    void onTokenChanged(String token);
}
