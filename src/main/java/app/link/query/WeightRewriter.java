package app.link.query;

import com.app.core.model.data.records.tickets.Weight;
import com.vendor.core.api.model.request.BaseRequest;

import java.util.Map;

/** Moves each parameter the weight names to its new name. */
public class WeightRewriter implements ParamRewriter {
    @Override
    public BaseRequest rewrite(BaseRequest request, Weight weight) {
        BaseRequest rewritten = new BaseRequest(request);
        if (weight.names != null) {
            for (Map.Entry<String, String> name : weight.names.entrySet()) {
                if (rewritten.params.containsKey(name.getKey())) {
                    rewritten.params.put(name.getValue(), rewritten.params.remove(name.getKey()));
                }
            }
        }
        return rewritten;
    }
}
