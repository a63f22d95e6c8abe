/*
 * Success callback for the response fetch: it casts the result to EndpointRequest and passes it,
 * with the stored options, to the owner's handleResponse, where filtering, counting and completion
 * happen.
 */
package app.request;

import com.store.catalog.inventory.items.records.RuleDetails;

import app.core.main.common.func.callback.Callback;

import com.vendor.core.api.model.request.EndpointRequest;

public final class ResultForwarder implements Callback {
    public final RequestHandler owner;
    public final RuleDetails options;
    public ResultForwarder(RequestHandler owner, RuleDetails options) {
        super();
        this.owner=owner;
        this.options=options;
    }
    @Override
    public final void accept(Object value) {
        owner.handleResponse(((EndpointRequest)value),options);
    }
}
