package app.payload;

import com.app.client.common.util.function.Callback;
import com.app.core.model.data.Bundle2;

public interface MessageBus {
    public abstract void fetch(Callback<Bundle2> callback, Callback<Exception> errorCallback);
}
