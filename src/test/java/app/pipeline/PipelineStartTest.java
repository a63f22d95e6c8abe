/*
 * Checks what the application's start leaves on the HolaHolaApp that Robolectric builds: the
 * identifiers, the payload, the request and the start address, plus a toast. It then checks that
 * the web shell loads that address and that later callers get the stored results back. Each test
 * first polls the main looper until startAddress is set, so every assertion reads fields that the
 * start has already written. The ApiTokenFetcher and ChangeWatcher tests build their own objects,
 * the first against the app's store.
 */
package app.pipeline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.ads.identifier.AdIdFetcher;
import app.auth.token.ApiTokenFetcher;
import app.token.ChangeWatcher;
import app.token.PushTokenSource;

import com.jallezo.holahola.HolaHolaApp;
import com.webapp.client.ui.main.MainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The app's start runs the pipeline; each service through the classes as the start joins them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HolaHolaApp.class)
public class PipelineStartTest {
    private final HolaHolaApp app = (HolaHolaApp) RuntimeEnvironment.getApplication();

    /** Each test begins once the start is through, so no step of it runs on into the next test. */
    @Before
    public void awaitStartAddress() throws InterruptedException {
        // The loop runs at most 1000 rounds of 10 ms, about ten seconds. If the address is still
        // null after that, the loop just ends and the test's own assertions fail.
        for (int i = 0; i < 1000 && app.startAddress == null; i++) {
            Thread.sleep(10);
            // Sleeping only lets background threads move on. Work posted to the main looper runs
            // only when the looper is idled here.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void startGathersIdsPayloadRequestAndAddress() throws Exception {
        assertNotNull(app.appsFlyerUid);
        assertFalse(app.adId.isEmpty());
        assertNotNull(app.pushToken);
        assertEquals("start", app.payload.tracker.id);
        assertNotNull(app.request);
        // The message argument is the address itself, so a failure shows the actual value. A null
        // address would throw before the check is made.
        assertTrue(app.startAddress, app.startAddress.startsWith("http://localhost:8080/"));
        assertNotNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void webShellOpensTheStartAddress() throws Exception {
        // setup() takes the activity through create, start and resume, so the web view has already
        // been told to load by the time get() returns.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(app.startAddress, shadowOf(activity.webView).getLastLoadedUrl());
    }

    @Test
    public void storedResultsAreServedAgain() throws Exception {
        // Success and error callbacks add to the same list, so the index and size checks also
        // prove that no error arrived.
        List<Object> results = new ArrayList<>();
        // Attribution: the stored conversion data reaches a later caller
        app.attribution.fetchConversionData(results::add, results::add);
        assertEquals("Organic", ((Map<?, ?>) results.get(0)).get("af_status"));
        // Ad id: the stored id comes back without asking the client
        new AdIdFetcher(app, app.store).fetchId(results::add, results::add);
        // Index 1 is the ad id, because the attribution answer took index 0.
        assertEquals(app.adId, results.get(1));
        // Exactly two entries means each fetch called back once and neither also reported an
        // error.
        assertEquals(2, results.size());
    }

    @Test
    public void countryLookupFailureReachesErrorCallback() {
        List<Object> answers = new ArrayList<>();
        List<Exception> errors = new ArrayList<>();
        // The assertions run straight after the call, so the failure must reach errors
        // synchronously and exactly once.
        new ApiTokenFetcher(app.store).fetchToken(answers::add, errors::add);
        assertEquals(1, errors.size());
        assertTrue(answers.isEmpty());
    }

    @Test
    public void changeWatcherReportsEachNewTokenOnce() {
        PushTokenSource source = new PushTokenSource();
        List<String> reported = new ArrayList<>();
        // Expected trace: "a" is reported, the repeated "a" is dropped, null is not reported, and
        // "b" is reported, giving [a, b].
        new ChangeWatcher(source, reported::add).refresh();
        source.update("a");
        source.update("a");
        source.update(null);
        source.update("b");
        assertEquals(List.of("a", "b"), reported);
    }
}
