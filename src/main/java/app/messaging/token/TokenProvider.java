/*
 * Token source that reports a token or a failure through callbacks.
 */
package app.messaging.token;

import app.callback.Callback;

public interface TokenProvider {
    void fetchToken(Callback<String> successCallback, Callback<Exception> failureCallback);
}
