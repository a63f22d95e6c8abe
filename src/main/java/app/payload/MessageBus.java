/*
 * Contract for supplying a Bundle to a success callback, or an exception to an error callback.
 */
package app.payload;

import com.app.client.common.util.function.Callback;
import com.app.core.model.data.Bundle;

public interface MessageBus {
    public abstract void fetch(Callback<Bundle> callback, Callback<Exception> errorCallback);
}
