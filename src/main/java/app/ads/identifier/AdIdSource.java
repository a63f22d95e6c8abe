/*
 * Contract for delivering an identifier or a failure through callbacks.
 */
package app.ads.identifier;

import app.sdk.core.base.callback.function.Callback;

/**
 * 获取广告标识符接口
 */
public interface AdIdSource
{
    void fetchId(Callback<String> onSuccess, Callback<Exception> onFailure);
}
