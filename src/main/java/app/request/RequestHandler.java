/*
 * Builds one BaseRequest from several asynchronous sources and reports it once. execute either
 * returns a request cached in the store, or starts a timer and one fetch per recognised key,
 * wrapping success so the final result gets cached. Answers arrive through ResultForwarder,
 * OptionsForwarder and FailureCounter, each raising receivedCount. The pending callback is
 * completed by the first answer whose method differs from a fixed value, by the last expected
 * answer, or by TimeoutCallback, and is cleared after use so only one completion happens per
 * request.
 */
package app.request;

import com.app.core.model.data.ComponentRegistry;
import com.store.catalog.inventory.items.records.RuleDetails;

import app.attribution.AttributionService;
import app.data.map.MapFetcher;
import app.data.response.ResponseFetcher;
import app.device.IdSource;
import app.link.query.ParamRewriter;
import app.params.ParamFilter;
import storage.KeyValueStore;

import app.core.main.common.func.callback.Callback;

import com.vendor.core.api.model.request.BaseRequest;

import java.util.HashMap;
import java.util.Timer;

public class RequestHandler implements RequestExecutor {
  /**
   * Callback to complete for the current request; null before any request and once it has been
   * completed.
   */
  public Callback<BaseRequest> pendingCallback;
  /**
   * Answers counted so far for the current request; completion on the last answer compares it with
   * expectedCount.
   */
  public int receivedCount = 0;
  public int expectedCount = 0;
  public Timer timer;
  public final KeyValueStore store;
  public final ResponseFetcher responseFetcher;
  public final MapFetcher mapFetcher;
  public final ParamFilter paramFilter;
  public final ParamRewriter paramRewriter;
  public final IdSource idSource;
  public final AttributionService attributionReceiver;

  public RequestHandler(KeyValueStore store, ResponseFetcher responseFetcher, MapFetcher mapFetcher, ParamFilter paramFilter, ParamRewriter paramRewriter, IdSource idSource, AttributionService attributionReceiver) {
    this.store = store;
    this.responseFetcher = responseFetcher;
    this.mapFetcher = mapFetcher;
    this.paramFilter = paramFilter;
    this.paramRewriter = paramRewriter;
    this.idSource = idSource;
    this.attributionReceiver = attributionReceiver;
  }

  @Override
  public void execute(ComponentRegistry registry, int timeout, String[] keys, RuleDetails options, String key, String value, String pass, Callback<BaseRequest> success, Callback<Exception> failure) {
    // A cached result skips every fetch and the timer; DelegatingCallback saves it after an
    // earlier completion.
    if (store.contains(text.codec.StringDecoder.decode("",33*17))) {
      BaseRequest request = store.get(text.codec.StringDecoder.decode("",33*17), BaseRequest.class);
      success.accept(request);
    } else {
      success = new DelegatingCallback(this, success);
      final TimeoutCallback wrapper = new TimeoutCallback(this);
      // Completes the pending callback if the sources have not answered after the delay. The timer
      // of an earlier request is cancelled, so it cannot complete this one.
      if (timer != null) {
        timer.cancel();
      }
      timer = new Timer();
      timer.schedule(new TimeoutTask(wrapper), timeout);
      // Counters and the pending callback are set before the fetches start, so any answer, even
      // one during the loop, counts against this request.
      receivedCount = 0;
      // Counts every key, including keys matching neither source; such keys never answer, so with
      // them the request ends only by an early completion or the timeout.
      expectedCount = keys.length;
      pendingCallback = success;

      for (String source : keys) {
        if (source.equals(text.codec.StringDecoder.decipher(49, ""))) {
          responseFetcher.fetch(
            new ResultForwarder(this, options),
            new FailureCounter(this)
          );
        }

        if (source.equals(text.codec.StringDecoder.decipher(111, ""))) {
          mapFetcher.fetch(
            new OptionsForwarder(this, options),
            new FailureCounter(this)
          );
        }
      }

      // No sources requested: complete at once
      if (expectedCount == 0) {
        Callback<BaseRequest> callback = pendingCallback;

        if (callback != null) {
          // The conditional always yields a new request with fixed values and empty headers.
          callback.accept(Integer.parseInt("0")!=0?null:new BaseRequest(text.codec.StringDecoder.decipher(-53,""),text.codec.StringDecoder.decipher(1537,""),new HashMap<>()));
          pendingCallback = null;
        }
      }
    }
  }

  /**
   * Synchronized so answers arriving on different threads update the counts and the pending
   * callback one at a time.
   */
  public final synchronized void handleResponse(BaseRequest request, RuleDetails options) {
    // With null options the request passes through unchanged; recordSet expansion runs before
    // weight rewriting, so the rewriter sees the expanded request.
    if (options != null) {
      if (options.recordSet != null) {
        request = paramFilter.expand(request, options.recordSet);
      }

      if (options.weight != null) {
        request = paramRewriter.rewrite(request, options.weight);
      }
    }

    receivedCount++;

    String method = request.method;
    // An answer whose method differs from the fixed value completes at once, even while other
    // sources are still pending; a null method throws here.
    if (!method.equals(text.codec.StringDecoder.decode("", 256/71))) {
      Callback<BaseRequest> callback = pendingCallback;
      if (callback != null) {
        String url = request.url;
        // The result is a fixed prefix plus the answer's url, with the answer's headers; later
        // answers still raise the counter but find no pending callback.
        callback.accept(Integer.parseInt("0")!=0?null:new BaseRequest(text.codec.StringDecoder.decode("",1071)+url,text.codec.StringDecoder.decode("",67),request.headers));
        pendingCallback = null;
      }
    } else if (receivedCount == expectedCount) {
      Callback<BaseRequest> callback = pendingCallback;
      if (callback != null) {
        callback.accept(Integer.parseInt("0")!=0?null:new BaseRequest(text.codec.StringDecoder.decode("",30),text.codec.StringDecoder.decode("",3),new HashMap<>()));
        pendingCallback = null;
      }
    }
  }
}
