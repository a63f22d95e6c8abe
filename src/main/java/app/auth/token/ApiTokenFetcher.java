/*
 * Supplies a country code to a callback, either from the key-value store when a stored entry
 * exists or from an HTTP lookup through Retrofit and Gson. fetchToken checks the store first. On a
 * hit it passes the stored string on before returning. On a miss it builds a client and enqueues a
 * GET of "json"; from the asynchronous response it writes the country code into the store, then
 * hands it to the callback. Store keys and the base URL come from StringDecoder.g, and failures at
 * each stage reach errorCallback.
 */
package app.auth.token;

import app.util.StringDecoder;
import com.app.client.common.util.function.Callback;
import storage.KeyValueStore;
import com.app.core.model.record.country.CountryCodeHolder;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;

public class ApiTokenFetcher implements NetworkHelper {
    /**
     * Shared store, set once by the constructor: read on a cache hit and written after a
     * successful lookup.
     */
    public final KeyValueStore settings;

    public ApiTokenFetcher(KeyValueStore settings) {
        this.settings = settings;
    }

    /**
     * Each path here ends in one call to callback or errorCallback; on a cache miss that call
     * comes after fetchToken has returned.
     */
    @Override
    public void fetchToken(Callback<String> callback, Callback<Exception> errorCallback) {
        KeyValueStore store = this.settings;
        String flag = "0";
        // guard parses to 0, so the else branch sets base 48 and offset 23, and the presence check
        // decodes its key with 48 + 23 = 71.
        int guard = Integer.parseInt("0");
        Object service = null;
        String keySource;
        int base;
        int offset;
        if (guard != 0) {
            keySource = null;
            base = 0;
            offset = 0;
        } else {
            base = 48;
            offset = 23;
            keySource = "";
        }
        // Only the presence of this entry picks the branch; this key is decoded with 71, while the
        // read below decodes with -16 and the write after a lookup decodes with 61.
        boolean cached = store.contains(StringDecoder.g(keySource, base + offset));
        String altFlag = "41";
        if (cached) {
            // Serve the stored country code
            KeyValueStore cache = this.settings;
            int step;
            String stepFlag;
            String cacheKey;
            int left;
            int right;
            // Parses to 0, so cacheKey is decoded with left - right = -56 - (-40) = -16, step 9 is
            // non-zero and flag stays "0".
            if (Integer.parseInt("0") != 0) {
                step = 14;
                stepFlag = "0";
                cacheKey = null;
                left = 0;
                right = 0;
            } else {
                cacheKey = "";
                stepFlag = "41";
                step = 9;
                left = -56;
                right = -40;
            }
            if (step != 0) {
                cacheKey = StringDecoder.g(cacheKey, left - right);
            } else {
                flag = stepFlag;
            }
            // With flag "0", the stored value is read as a String and delivered synchronously;
            // service is still null at this point.
            callback.onResult((String) (Integer.parseInt(flag) == 0 ? cache.get(cacheKey, String.class) : service));
        } else {
            // Build the Retrofit client and query the lookup service
            int step;
            String stepFlag;
            String baseUrl;
            int left;
            int right;
            // Parses to 0, so baseUrl is decoded with 12 - (-8) = 20, stepFlag becomes "0" and
            // next goes from 0 to 4; flag therefore stays "0" and the client is built.
            if (Integer.parseInt("0") != 0) {
                step = 8;
                stepFlag = "0";
                baseUrl = null;
                left = 0;
                right = 0;
            } else {
                stepFlag = "41";
                baseUrl = "";
                step = 15;
                left = 12;
                right = -8;
            }
            int next;
            if (step != 0) {
                baseUrl = StringDecoder.g(baseUrl, left - right);
                stepFlag = "0";
                next = 0;
            } else {
                next = step + 15;
            }
            if (Integer.parseInt(stepFlag) != 0) {
                next += 4;
                altFlag = stepFlag;
            } else {
                next += 4;
            }
            if (next == 0) {
                flag = altFlag;
            }
            if (Integer.parseInt(flag) == 0) {
                try {
                    // Retrofit's baseUrl throws IllegalArgumentException for a string that is not
                    // a valid HTTP URL or whose path does not end in "/"; the "json" path of
                    // ApiService is resolved against it.
                    service = new Retrofit.Builder().baseUrl(baseUrl).addConverterFactory(GsonConverterFactory.create(new Gson())).build().create(ApiService.class);
                } catch (IllegalArgumentException e) {
                    // The lookup address is not usable: the lookup fails
                    errorCallback.onResult(e);
                    return;
                }
            }
            ((ApiService) service).getLocation().enqueue(new retrofit2.Callback<CountryCodeHolder>() {
                // Retrofit leaves body() null for unsuccessful responses, so each such status goes
                // to errorCallback with its code, e.g. "HTTP 404".
                @Override
                public void onResponse(Call<CountryCodeHolder> call, Response<CountryCodeHolder> response) {
                    if (response.body() == null) {
                        // An unsuccessful lookup has no body: it fails
                        errorCallback.onResult(new Exception("HTTP " + response.code()));
                        return;
                    }
                    ApiTokenFetcher fetcher = ApiTokenFetcher.this;
                    String innerFlag = "0";
                    // Parses to 0, so target is the shared store and storeKey is decoded with 95 -
                    // 34 = 61; next becomes 13, so the put below runs.
                    int innerParse = Integer.parseInt("0");
                    int next = 0;
                    String innerAltFlag = "4";
                    Object body = null;
                    int innerStep;
                    String innerStepFlag;
                    KeyValueStore target;
                    String storeKey;
                    int shift;
                    if (innerParse != 0) {
                        innerStep = 11;
                        innerStepFlag = "0";
                        target = null;
                        storeKey = null;
                        shift = 0;
                    } else {
                        target = fetcher.settings;
                        storeKey = "";
                        innerStepFlag = "4";
                        innerStep = 12;
                        shift = 95;
                    }
                    if (innerStep != 0) {
                        shift -= 34;
                        storeKey = StringDecoder.g(storeKey, shift);
                        innerStepFlag = "0";
                    } else {
                        next = innerStep + 14;
                    }
                    Object responseBody;
                    if (Integer.parseInt(innerStepFlag) != 0) {
                        next += 15;
                        responseBody = null;
                        innerAltFlag = innerStepFlag;
                    } else {
                        responseBody = response.body();
                        next += 13;
                    }
                    if (next != 0) {
                        // The country code is written into the store before the result is
                        // delivered.
                        target.put(storeKey, ((CountryCodeHolder) responseBody).countryCode);
                    } else {
                        innerFlag = innerAltFlag;
                    }
                    Callback resultCallback;
                    if (Integer.parseInt(innerFlag) != 0) {
                        resultCallback = null;
                    } else {
                        resultCallback = callback;
                        body = response.body();
                    }
                    // innerFlag stays "0", so the callback receives the same body's countryCode
                    // that was just stored.
                    resultCallback.onResult(((CountryCodeHolder) body).countryCode);
                }

                @Override
                public void onFailure(Call<CountryCodeHolder> call, Throwable error) {
                    // Transport errors such as a lost connection or a timeout arrive here and are
                    // wrapped, so errorCallback receives an Exception.
                    errorCallback.onResult(new Exception(error));
                }
            });
        }
    }

    /**
     * getLocation issues GET "json" relative to the decoded base URL, and Gson maps the reply to
     * CountryCodeHolder.
     */
    public interface ApiService {
        @GET("json")
        Call<CountryCodeHolder> getLocation();
    }
}
