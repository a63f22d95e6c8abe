package app.data.response;

import app.core.main.common.func.callback.Callback;

import com.vendor.core.api.model.request.EndpointRequest;

/** A request source that asks a remote endpoint. */
public interface ResponseFetcher {
    void fetch(Callback<EndpointRequest> callback, Callback<Exception> errorCallback);
}
