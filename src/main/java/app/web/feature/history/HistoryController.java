package app.web.feature.history;

import com.webapp.client.data.config.history.HistorySettings;

/** With history settings, the web view keeps its pages and the back key goes back through them. */
public class HistoryController {
    public final HistoryView view;

    public HistoryController(HistoryView view) {
        this.view = view;
    }

    public void apply(HistorySettings settings) {
        view.setHistoryNavigation(true);
    }
}
