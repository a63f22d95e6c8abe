package app.data.map;

import app.core.main.common.func.callback.Callback;

import com.vendor.core.api.model.request.MapRequest;

/** A request source that answers with a map of values. */
public interface MapFetcher {
    void fetch(Callback<MapRequest> callback, Callback<Exception> errorCallback);
}
