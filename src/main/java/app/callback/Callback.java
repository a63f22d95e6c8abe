package app.callback;

/** Receives one result. */
public interface Callback<T> {
    void onResult(T result);
}
