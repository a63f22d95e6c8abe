/*
 * Runs when the timer fires: under the owner's lock it completes a still-pending callback with a
 * fixed fallback request and clears it, so answers after the timeout change only the counters.
 */
package app.request;

import app.core.main.common.func.callback.Action;
import app.core.main.common.func.callback.Callback;

import com.vendor.core.api.model.request.BaseRequest;

import java.util.HashMap;

public final class TimeoutCallback implements Action {
    public final RequestHandler owner;
    public TimeoutCallback(RequestHandler owner) {
        super();
        this.owner=owner;
    }
    @Override
    public final void call() {
        RequestHandler owner=this.owner;
        synchronized(owner) {
            Callback<BaseRequest> pendingCallback=owner.pendingCallback;
            // Null means an answer already completed the request, so the timeout does nothing.
            if(pendingCallback!=null) {
                BaseRequest baseRequest=Integer.parseInt("0")!=0?null:new BaseRequest(text.codec.StringDecoder.decode("",9),text.codec.StringDecoder.decode("",4),new HashMap());
                pendingCallback.accept(baseRequest);
                owner.pendingCallback=null;
            }
        }
    }
}
