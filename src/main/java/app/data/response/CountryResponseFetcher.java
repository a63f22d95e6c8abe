package app.data.response;

import android.net.Uri;

import app.auth.token.NetworkHelper;
import app.core.main.common.func.callback.Callback;

import com.vendor.core.api.model.request.EndpointRequest;

/** The country lookup as a request source: answers with the country code as query. */
public class CountryResponseFetcher implements ResponseFetcher {
    public final NetworkHelper lookup;

    public CountryResponseFetcher(NetworkHelper lookup) {
        this.lookup = lookup;
    }

    @Override
    public void fetch(Callback<EndpointRequest> callback, Callback<Exception> errorCallback) {
        lookup.fetchToken(
            code -> callback.accept(new EndpointRequest(new Uri.Builder().appendQueryParameter("country", code).build().toString(), "")),
            errorCallback::accept
        );
    }
}
