/*
 * Wraps a success callback so that a finished request first stops the owner's timeout timer and is
 * saved in the owner's store under a fixed key, then reaches the wrapped callback.
 */
package app.request;

import app.core.main.common.func.callback.Callback;

import com.vendor.core.api.model.request.BaseRequest;

public final class DelegatingCallback implements Callback {
    public final Callback delegate;
    public final RequestHandler owner;
    public DelegatingCallback(RequestHandler owner, Callback delegate) {
        super();
        this.owner=owner;
        this.delegate=delegate;
    }
    @Override
    public final void accept(Object value) {
        RequestHandler owner=this.owner;
        Callback delegate=this.delegate;
        // The value must be a BaseRequest; anything else throws ClassCastException.
        BaseRequest request=((BaseRequest)value);
        owner.timer.cancel();
        // Saving it here lets a later execute call on the owner return this result at once from
        // the store.
        owner.store.put(text.codec.StringDecoder.decode("", 33*17),request);
        delegate.accept(request);
    }
}
