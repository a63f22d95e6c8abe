package app.call.api;

/** Completion handler of a call operation; both outcomes are optional to handle. */
public interface ResultCallback {
    default void onSuccess() {
    }

    default void onFailure(CallError error) {
    }
}
