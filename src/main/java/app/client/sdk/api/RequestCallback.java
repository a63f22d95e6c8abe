package app.client.sdk.api;

public interface RequestCallback {
    void onSuccess();

    void onError(ErrorCode code);
}
