package app.link.query;

import com.app.core.model.data.records.tickets.Weight;
import com.vendor.core.api.model.request.BaseRequest;

/** Rewrites the parameters of a request by a weight rule. */
public interface ParamRewriter {
    BaseRequest rewrite(BaseRequest request, Weight weight);
}
