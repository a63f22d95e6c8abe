/*
 * Adds one page listener to the web view that, for each loaded address, logs the name of every
 * configured event whose url the address contains.
 */
package app.web.feature.event;

import android.util.Log;

import com.browser.widget.ProgressWebView;
import com.webapp.client.data.config.event.AnalyticsEvent;

/** Records (in the log) each event whose page has loaded. */
public class EventController {
    public final ProgressWebView webView;

    public EventController(ProgressWebView webView) {
        this.webView = webView;
    }

    public void apply(AnalyticsEvent[] events) {
        // Each call to apply adds another listener, so two calls log every match twice.
        webView.pageListeners.add(url -> {
            for (AnalyticsEvent event : events) {
                if (url.contains(event.url)) {
                    Log.i("AnalyticsEvent", event.name + " " + url);
                }
            }
        });
    }
}
