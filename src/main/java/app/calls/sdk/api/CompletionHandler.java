package app.calls.sdk.api;

import chat.client.ActionError;

public interface CompletionHandler<T> {
    void onResult(ActionError error);
}
