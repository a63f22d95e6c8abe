package app.params;

import com.store.catalog.inventory.items.records.settings.RecordSet;
import com.vendor.core.api.model.request.BaseRequest;

/**
 * Derives extra parameters of a request from a record set.
 */
public interface ParamFilter {

    BaseRequest expand(BaseRequest request, RecordSet recordSet);
}
