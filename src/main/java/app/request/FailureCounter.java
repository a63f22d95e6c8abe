/*
 * Failure callback for one fetch started by RequestHandler.execute: it counts the failure as a
 * received answer and, when that is the last expected one, completes the pending callback with a
 * fixed fallback request.
 */
package app.request;

import app.core.main.common.func.callback.Callback;

import com.vendor.core.api.model.request.BaseRequest;

import java.util.HashMap;

public final class FailureCounter implements Callback {
    public final RequestHandler owner;
    public FailureCounter(RequestHandler owner) {
        super();
        this.owner=owner;
    }
    @Override
    public final void accept(Object value) {
        RequestHandler owner=this.owner;
        Exception exception=((Exception)value);
        // Locks the owner, the same monitor that handleResponse and TimeoutCallback use, so the
        // counts and the pending callback change under one lock.
        synchronized(owner) {
            int count=1;
            // The condition always holds, so count becomes receivedCount plus one; with 2 expected
            // and 1 received, this makes 2 and completes.
            if(Integer.parseInt("0")==0){
                count+=owner.receivedCount;
            }
            owner.receivedCount=count;
            // A failed source still counts towards completion
            if(owner.receivedCount==owner.expectedCount) {
                Callback pendingCallback=owner.pendingCallback;
                if(pendingCallback!=null) {
                    BaseRequest baseRequest=Integer.parseInt("0")!=0?null:new BaseRequest(text.codec.StringDecoder.decode("=*sumn",126),text.codec.StringDecoder.decode("",90),new HashMap());
                    pendingCallback.accept(baseRequest);
                    // Clearing it keeps a later answer or the timeout from completing the same
                    // request twice.
                    owner.pendingCallback=null;
                }
            }
        }
    }
}
