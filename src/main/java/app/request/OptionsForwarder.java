/*
 * Success callback for the map fetch: it casts the result to MapRequest and hands it, with the
 * stored options, to the owner's handleResponse for filtering, counting and completion.
 */
package app.request;

import com.store.catalog.inventory.items.records.RuleDetails;

import app.core.main.common.func.callback.Callback;

import com.vendor.core.api.model.request.MapRequest;

public final class OptionsForwarder implements Callback {
    public final RequestHandler owner;
    public final RuleDetails options;
    public OptionsForwarder(RequestHandler owner, RuleDetails options) {
        super();
        this.owner=owner;
        this.options=options;
    }
    @Override
    public final void accept(Object value) {
        owner.handleResponse(((MapRequest)value),options);
    }
}
