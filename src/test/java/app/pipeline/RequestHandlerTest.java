/*
 * Drives RequestHandler with lambda fetchers that answer, fail or stay silent, and collects every
 * completion in results. The two names in the String array pair with the response and map
 * fetchers. One KeyValueStore field is shared by every execute in a test. Because of that, a later
 * handler whose sources fail or answer still completes with the URL the first completion stored.
 * Timing matters: the all-failed path completes on the calling thread, while the timeout path
 * completes later from the handler's timer.
 */
package app.pipeline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.data.map.MapFetcher;
import app.data.response.ResponseFetcher;
import app.link.query.WeightRewriter;
import app.params.ParamResolver;
import app.request.RequestHandler;

import com.app.core.model.data.ComponentRegistry;
import com.vendor.core.api.model.request.BaseRequest;
import com.vendor.core.api.model.request.EndpointRequest;
import com.vendor.core.api.model.request.MapRequest;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import storage.KeyValueStore;

/** RequestHandler completes once: on the first answer, when all sources failed, or on the timeout; then serves the cache. */
@RunWith(RobolectricTestRunner.class)
public class RequestHandlerTest {
    /**
     * RESPONSE and MAP are the source names passed in the array, one for each fetcher.
     */
    private static final String RESPONSE = text.codec.StringDecoder.decipher(49, "");
    private static final String MAP = text.codec.StringDecoder.decipher(111, "");
    private final KeyValueStore store = new KeyValueStore(RuntimeEnvironment.getApplication());
    /**
     * A thread-safe list, because completions from the handler's timer arrive off the test thread
     * while the test reads the list.
     */
    private final List<BaseRequest> results = new CopyOnWriteArrayList<>();

    /**
     * Each call builds a new handler over the shared store, passes null for the remaining
     * collaborators and request arguments, and ignores errors.
     */
    private void execute(ResponseFetcher response, MapFetcher map, int timeout) {
        new RequestHandler(store, response, map, new ParamResolver(), new WeightRewriter(), null, null)
                .execute(new ComponentRegistry(), timeout, new String[]{RESPONSE, MAP}, null, null, null, null, results::add, error -> { });
    }

    @Test
    public void firstAnswerCompletesOnceAndIsCached() throws Exception {
        // Only the map source answers; the response source never calls back. After the 200 ms
        // sleep the 50 ms timer has had time to fire, and a size of 1 shows it did not add a
        // second completion.
        execute((ok, failed) -> { }, (ok, failed) -> ok.accept(new MapRequest("?a=1", "", Map.of("a", "1"))), 50);
        Thread.sleep(200);
        assertEquals(1, results.size());
        assertTrue(results.get(0).url.endsWith("?a=1"));
        // This is a new handler whose sources both fail. It completes at once with the URL stored
        // by the first run.
        execute((ok, failed) -> failed.accept(new Exception()), (ok, failed) -> failed.accept(new Exception()), 50);
        assertEquals(2, results.size());
        assertEquals(results.get(0).url, results.get(1).url);
    }

    @Test
    public void allFailedCompletesWithDefault() {
        // Both sources fail synchronously, and the 2000 ms timeout is far off, so the single
        // result comes from the all-failed path and not from the timer.
        execute((ok, failed) -> failed.accept(new Exception()), (ok, failed) -> failed.accept(new Exception()), 2000);
        assertEquals(1, results.size());
        assertEquals(text.codec.StringDecoder.decode("=*sumn", 126), results.get(0).url);
    }

    @Test
    public void timeoutCompletesWhenNoSourceAnswers() throws Exception {
        // Neither source calls back, so only the 20 ms timer can complete this request. Nothing is
        // there right after execute.
        execute((ok, failed) -> { }, (ok, failed) -> { }, 20);
        assertTrue(results.isEmpty());
        // Polls for up to about five seconds for the timer's completion.
        for (int i = 0; i < 500 && results.isEmpty(); i++) {
            Thread.sleep(10);
        }
        assertEquals(1, results.size());
        // The response source answers "x", yet the completion carries the URL that the timeout run
        // stored.
        execute((ok, failed) -> ok.accept(new EndpointRequest("x", "")), (ok, failed) -> { }, 20);
        assertEquals(results.get(0).url, results.get(1).url);
    }

    @Test
    public void theTimerOfAnEarlierRequestDoesNotCompleteTheNextOne() throws Exception {
        // Both executes share one handler. The first has a 20 ms timer and the second a 5000 ms
        // timer.
        RequestHandler handler = new RequestHandler(store, (ok, failed) -> { }, (ok, failed) -> { }, new ParamResolver(), new WeightRewriter(), null, null);
        handler.execute(new ComponentRegistry(), 20, new String[]{RESPONSE, MAP}, null, null, null, null, results::add, error -> { });
        handler.execute(new ComponentRegistry(), 5000, new String[]{RESPONSE, MAP}, null, null, null, null, results::add, error -> { });
        Thread.sleep(300);
        // After 300 ms the first timer has fired, but nothing completed. So a timer belonging to
        // an earlier execute does not complete the later one.
        assertTrue(results.isEmpty());
        // Cancelling stops the 5000 ms timer, so it cannot complete into a later test.
        handler.timer.cancel();
    }
}
