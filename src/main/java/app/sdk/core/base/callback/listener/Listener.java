package app.sdk.core.base.callback.listener;

/** Told of a change, with the new value. */
public interface Listener {
    void accept(String value);
}
