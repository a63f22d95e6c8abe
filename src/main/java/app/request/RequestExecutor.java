/*
 * Contract for producing a BaseRequest asynchronously from a registry, timeout, source keys and
 * options, reporting the result through success or an error through failure.
 */
package app.request;

import com.app.core.model.data.ComponentRegistry;
import com.store.catalog.inventory.items.records.RuleDetails;

import app.core.main.common.func.callback.Callback;

import com.vendor.core.api.model.request.BaseRequest;

public interface RequestExecutor {
    public void execute(ComponentRegistry registry, int timeout, String[] keys, RuleDetails options, String key, String value, String pass, Callback<BaseRequest> success, Callback<Exception> failure);
}
