/*
 * Loads the gate page built from a template and registers a handler that watches the addresses it
 * leads to; the first address containing any gate item's url sets the passed flag, claims the
 * address and runs the continuation.
 */
package app.web.feature.gate;

import app.web.feature.url.UrlBuilder;

import com.webapp.client.data.config.gate.GateItem;
import com.webapp.client.data.config.url.UrlTemplate;

/** Shows the gate page; once it leads to one of the gate's addresses, the start goes on. */
public class GateController {
    public final GateView view;
    public final UrlBuilder urlBuilder;
    /**
     * Once true, the handler lets every address through, so next runs at most once per controller.
     */
    public boolean passed;

    public GateController(GateView view, UrlBuilder urlBuilder) {
        this.view = view;
        this.urlBuilder = urlBuilder;
    }

    public void show(UrlTemplate gateUrl, UrlBuilder.Params params, GateItem[] items, Runnable next) {
        view.addUrlHandler(url -> {
            if (passed) {
                return false;
            }
            for (GateItem item : items) {
                if (url.contains(item.url)) {
                    passed = true;
                    next.run();
                    return true;
                }
            }
            return false;
        });
        // The handler is registered before the load, so addresses the page leads to right away are
        // already checked.
        view.loadUrl(urlBuilder.build(gateUrl, params).toString());
    }
}
