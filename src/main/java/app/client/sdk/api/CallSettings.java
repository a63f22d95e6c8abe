package app.client.sdk.api;

/**
 * The client's settings, given when it is made.
 */
public class CallSettings {
}
