package app.client.sdk.api;

/**
 * Hears the client's events (app.client.sdk.call.events), on the client's event executor.
 */
public interface ClientListener {
    void onEvent(Object event);
}
