/*
 * Success callback that writes the received ID into the fetcher's store and then forwards it, so
 * AdIdFetcher can answer later requests from storage.
 */
package app.ads.identifier;

import app.sdk.core.base.callback.function.Callback;
import util.text.StringDecoder;

/**
 * 获取广告标识符结果监听，储存结果后再回调
 */
public final class StoreIdCallback implements Callback
{

    public final AdIdFetcher fetcher;

    public final Callback listener;

    public StoreIdCallback(AdIdFetcher fetcher, Callback listener)
    {
        this.fetcher = fetcher;
        this.listener = listener;
    }

    @Override
    public final void accept(Object object)
    {
        AdIdFetcher fetcher = this.fetcher;
        Callback listener = this.listener;
        String id = (String) object;

        if (id == null)
        {
            // A null ID is replaced by a fixed decoded fallback, which is then stored and
            // forwarded like a real one.
            id = StringDecoder.unscramble("ltprriq", 57);
        }

        // This uses the same decoded key that AdIdFetcher checks, so the two must stay in step.
        fetcher.storage.put(StringDecoder.decode(5, "sbDanlAb|@{{~{cC"), id);

        listener.accept(id);
    }
}
