package app.core.main.common.func.callback;

/** Receives one value. */
public interface Callback<T> {
    void accept(T value);
}
