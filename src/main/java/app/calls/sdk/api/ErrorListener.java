package app.calls.sdk.api;

import chat.client.ActionError;

public interface ErrorListener {
    void onError(ActionError error);
}
