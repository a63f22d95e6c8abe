/*
 * Adapts a one-argument callback into a no-argument Action that reports limited ad tracking as an
 * identifier value.
 */
package app.ads.identifier;

import app.sdk.core.base.callback.function.Action;
import app.sdk.core.base.callback.function.Callback;

/**
 * 如果是用户已经limit了广告标识的情况
 */
public final class LimitedTrackingAction implements Action
{

    public final Callback callback;

    public LimitedTrackingAction(Callback callback)
    {
        this.callback = callback;
    }


    @Override
    public final void call()
    {
        // The empty string, not null, marks the limited case, and it is not written to storage.
        this.callback.accept("");
    }
}
