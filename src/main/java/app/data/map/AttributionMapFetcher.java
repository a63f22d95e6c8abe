package app.data.map;

import android.net.Uri;

import app.attribution.AttributionService;
import app.core.main.common.func.callback.Callback;

import com.vendor.core.api.model.request.MapRequest;

import java.util.Map;

/** The attribution data as a request source: each value becomes a parameter and a query parameter. */
public class AttributionMapFetcher implements MapFetcher {
    public final AttributionService attribution;

    public AttributionMapFetcher(AttributionService attribution) {
        this.attribution = attribution;
    }

    @Override
    public void fetch(Callback<MapRequest> callback, Callback<Exception> errorCallback) {
        attribution.fetchConversionData(data -> {
            Uri.Builder query = new Uri.Builder();
            for (Map.Entry<String, Object> entry : data.entrySet()) {
                query.appendQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
            }
            callback.accept(new MapRequest(query.build().toString(), "", data));
        }, errorCallback::accept);
    }
}
