/*
 * Contract for supplying a string to a success callback, or an exception to an error callback.
 */
package app.auth.token;

import com.app.client.common.util.function.Callback;

public interface NetworkHelper {
    void fetchToken(Callback<String> callback, Callback<Exception> errorCallback);
}
