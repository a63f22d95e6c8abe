package app.call.api;

/** A far-end participant media is received from. */
public interface ReceiverKey {
}
