/*
 * Returns an advertising identifier through a callback. If the key-value store already holds it,
 * the ID is read from there; if not, Google Play services is queried on a background AsyncTask. A
 * fetched ID goes through StoreIdCallback, which saves it under the same decoded key before
 * passing it on, so later calls are answered from storage. A limit-ad-tracking result goes through
 * LimitedTrackingAction, which passes an empty string and stores nothing.
 */
package app.ads.identifier;

import android.content.Context;
import android.os.AsyncTask;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import app.sdk.core.base.callback.function.Action;
import app.sdk.core.base.callback.function.Callback;
import storage.KeyValueStore;
import util.text.StringDecoder;

/**
 * 从本地存储或Google Play服务获取广告标识符
 */
public class AdIdFetcher implements AdIdSource
{

    public final Context context;

    public final KeyValueStore storage;

    public AdIdFetcher(Context context, KeyValueStore storage)
    {
        this.context = context;
        this.storage = storage;
    }

    @Override
    public void fetchId(Callback<String> callback, final Callback<Exception> errorCallback)
    {
        // 已经存在，直接调用返回结果，如果不存在，就从Google Play服务获取
        if (this.storage.contains(StringDecoder.decode(5, "sbDanlAb|@{{~{cC")))
        {
            // The stored path answers synchronously on the caller's thread and starts no task.
            callback.accept(this.storage.get(StringDecoder.decode(5, "sbDanlAb|@{{~{cC"), String.class));
        }
        else
        {
            // The caller's success callback is wrapped two ways: a real ID is stored first, while
            // limited tracking yields an empty string. errorCallback is passed on unchanged.
            AsyncTask task = new AdIdTask(
                new StoreIdCallback(this, callback),
                new LimitedTrackingAction(callback),
                errorCallback
            );

            // fetchId returns at once, and the callbacks run later on the task's worker thread,
            // not the caller's.
            task.execute(new String[0]);
        }
    }

    /**
     * 异步Google Play Service SDK获取AdId
     */
    public class AdIdTask extends AsyncTask<String, String, String>
    {

        /**
         * 如果确实获取到了AD Id的回调
         */
        public final Callback<String> onSuccess;

        /**
         * 如果用户限制了AD ID，则调用这个
         */
        public final Action onLimited;

        /**
         * 如果获取时候发生了异常，则调用这个
         */
        public final Callback<Exception> onError;

        public AdIdTask(Callback<String> onSuccess, Action onLimited, Callback<Exception> onError)
        {
            this.onSuccess = onSuccess;
            this.onLimited = onLimited;
            this.onError = onError;
        }

        @Override
        public String doInBackground(String... strings)
        {
            try
            {
                // getAdvertisingIdInfo blocks, so it runs inside doInBackground. Any exception it
                // throws goes to the catch below.
                AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(AdIdFetcher.this.context);

                if (info.isLimitAdTrackingEnabled())
                {
                    // Limited tracking bypasses onSuccess, so nothing is stored and the next
                    // fetchId asks Play services again.
                    this.onLimited.call();
                }
                else
                {
                    // 储存广告唯一标识之后回调
                    this.onSuccess.accept(info.getId());
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();

                // This also receives exceptions thrown by onSuccess or onLimited inside the try
                // block, and it runs on the worker thread.
                this.onError.accept(e);
            }

            // The return value carries nothing, because results travel only through the callbacks
            // and onPostExecute is empty.
            return "";
        }

        @Override
        public void onPostExecute(String advertisingId)
        {

        }
    }

}
